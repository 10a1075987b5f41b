/*
 * Draws an ImageView's picture clipped to a circle or a rounded square, and the clip is rebuilt
 * from the view's current size on every draw. setShape picks the shape and redraws, and setIconUrl
 * hands the url and this view to ToonImageLoader's shared instance, which fills in the picture.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * The icon of a title bar item, clipped to a circle (a person's avatar) or a rounded square (a company's or a
 * group's).
 */
public class TitleBarIconView extends ImageView {

    /** The clip shape of the icon. */
    public enum Shape {
        Circle, RoundRect
    }

    private Shape mShape = Shape.RoundRect;
    /**
     * Reused on every draw and reset before it is filled again.
     */
    private final Path mClip = new Path();

    public TitleBarIconView(Context context) {
        this(context, null);
    }

    public TitleBarIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The picture is cropped to fill the whole view, so the clip always cuts picture rather
        // than empty space.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setShape(Shape shape) {
        // A null shape falls back to the rounded square, so mShape is never null.
        mShape = shape == null ? Shape.RoundRect : shape;
        invalidate();
    }

    public Shape getShape() {
        return mShape;
    }

    /** Loads the icon from url. */
    public void setIconUrl(String url) {
        ToonImageLoader.getInstance().displayImage(url, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        mClip.reset();
        if (mShape == Shape.Circle) {
            // On a view that is not square the oval becomes an ellipse.
            mClip.addOval(bounds, Path.Direction.CW);
        } else {
            // The corner radius is a sixth of the shorter side: for example, a 60 by 90 view gets
            // corners of 10 pixels.
            float radius = Math.min(getWidth(), getHeight()) / 6f;
            mClip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // save and restore keep the clip from reaching anything drawn after this view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
