/*
 * Sets the line limit and the end ellipsis after the super constructor, so these values win over
 * any set in the layout's attributes.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title of a shared link in the trends list: at most two lines, cut with an ellipsis.
 */
public class LimitLinesTextView extends TextView {

    public static final int MAX_LINES = 2;

    public LimitLinesTextView(Context context) {
        this(context, null);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
