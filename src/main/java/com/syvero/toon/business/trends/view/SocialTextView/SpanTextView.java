/*
 * A TextView that installs LinkMovementMethod at construction, so ClickableSpans in its text
 * receive taps. The one-argument constructor delegates to the two-argument one.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of a social post: plain runs with clickable spans (links, mentions, "全文") that
 * SpanTextManager builds from the post's MediaBean list.
 */
public class SpanTextView extends TextView {

    public SpanTextView(Context context) {
        this(context, null);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
