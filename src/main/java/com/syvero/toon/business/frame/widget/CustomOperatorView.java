/*
 * A vertical LinearLayout that builds its own icon and caption in code, with the icon on top, the
 * caption below and both centred. Both constructors run init, so a button made in code and one
 * inflated from XML end up with the same two children. The setters and getters act directly on
 * those children.
 */
package com.syvero.toon.business.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An operation button of a frame (communicate, exchange, phone, mail): an icon with its word under it.
 */
public class CustomOperatorView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public CustomOperatorView(Context context) {
        super(context);
        init(context);
    }

    public CustomOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so the button takes taps and shows a pressed state even before a click
        // listener is set.
        setClickable(true);
        imageView = new ImageView(context);
        textView = new TextView(context);
        // A size in sp scales with the user's font size setting, unlike a size in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        // The order of the two addView calls is what puts the icon above the caption.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageShow(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTextStr(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getTextStr() {
        return textView.getText();
    }

    public void setTextColors(int color) {
        textView.setTextColor(color);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
