/*
 * Limits a text field's length as an Android InputFilter and shows a short toast whenever input is
 * cut.
 */
package com.syvero.toon.business.luckymoney.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * Keeps a lucky money text field (the greeting) within its length: typing past it is cut off and
 * the given message shown.
 */
public class LuckyMoneyEditTextLengthFilter implements InputFilter {
    private final Context context;
    private final int maxLength;
    private final String message;

    public LuckyMoneyEditTextLengthFilter(Context context, int maxLength, String message) {
        this.context = context;
        this.maxLength = maxLength;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced span is removed. With maxLength 10, dest at 8
        // chars and nothing replaced, keep is 2.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // Returning null tells Android to accept the input unchanged.
            return null;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Pasting 5 chars with keep at 2 inserts the first 2; keep of 0 or less inserts nothing.
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
