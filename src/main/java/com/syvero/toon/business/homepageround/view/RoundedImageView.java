/*
 * Draws the normal image through a rounded-rectangle clip that is rebuilt from the view's current
 * size on each draw, so its corners stay round after resizing.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An image view that clips its picture to rounded corners (8dp), for the home page's app icons.
 */
public class RoundedImageView extends android.support.v7.widget.AppCompatImageView {

    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight dp in pixels, e.g. 24px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save/restore keeps the clip to the picture alone, so drawing done after onDraw on this
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
