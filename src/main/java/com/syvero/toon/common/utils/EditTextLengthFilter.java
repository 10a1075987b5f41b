/*
 * Caps a text field at maxLength units, where characters below 128 count one and all others count
 * two. On each edit it measures what stays of the field. It then admits the typed or pasted
 * characters one by one until the next would overflow, toasting the hint when any are cut.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a text field's length, a Chinese (non-ASCII) character counting two and others one: input past maxLength
 * is cut and the hint is toasted.
 */
public class EditTextLengthFilter implements InputFilter {

    private final Context mContext;
    private final int mMaxLength;
    private final String mHint;

    public EditTextLengthFilter(Context context, int maxLength, String hint) {
        mContext = context;
        mMaxLength = maxLength;
        mHint = hint;
    }

    /** The length of text, non-ASCII characters counting two. */
    public static int length(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The replaced range dstart..dend is subtracted, so overwriting a selection frees its room
        // first.
        int kept = length(dest) - length(dest.subSequence(dstart, dend));
        int room = mMaxLength - kept;
        int i = start;
        int used = 0;
        while (i < end) {
            int size = source.charAt(i) < 128 ? 1 : 2;
            if (used + size > room) {
                break;
            }
            used += size;
            i++;
        }
        // Returning null tells the field to take the input unchanged. For maxLength 10, field
        // "abcdefgh" and input "中文", the room is 2. "中" fits, but "文" would make 4, so the hint
        // shows and only "中" goes in.
        if (i == end) {
            return null;
        }
        ToastUtil.showTextViewPrompt(mContext, mHint);
        return source.subSequence(start, i);
    }
}
