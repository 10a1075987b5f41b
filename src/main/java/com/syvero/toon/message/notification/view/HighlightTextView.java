/*
 * A TextView that colours every case-insensitive occurrence of a keyword with ForegroundColorSpan.
 * The colour defaults to a fixed blue and can be changed with setHighlightTextColor before
 * setText(text, keyword) is called.
 */
package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text whose every occurrence of a keyword is drawn in the highlight colour (search results).
 */
public class HighlightTextView extends TextView {

    private int mHighlightColor = Color.rgb(0x2B, 0x7C, 0xE9);

    public HighlightTextView(Context context) {
        super(context);
    }

    public HighlightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlightTextColor(int color) {
        mHighlightColor = color;
    }

    public void setText(String text, String keyword) {
        // An empty text or keyword sets the plain text with no spans.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            setText(text);
            return;
        }
        SpannableString span = new SpannableString(text);
        // Matches are found in a lower-cased copy and their positions applied to the original
        // text.
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        // The search resumes after each match, so matches never overlap: keyword "aa" in "aaaa"
        // colours 0–2 and 2–4.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(mHighlightColor), i, i + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
    }
}
