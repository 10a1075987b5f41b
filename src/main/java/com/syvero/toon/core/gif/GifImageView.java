/*
 * Makes an animatable drawable run as soon as it is set, so a GIF shown here plays without the
 * caller starting it.
 */
package com.syvero.toon.core.gif;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for pictures that may be animated (a GIF): an animatable drawable set on it starts running.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the drawable only after super has set it on the view; other drawables, and null, are
     * shown as a plain ImageView shows them.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
