/*
 * onDraw rebuilds a clip path from the view's current size and shape type, then draws the image
 * inside the path. When a width is set, it strokes the same path as a frame after the clip is
 * lifted. Changing the shape, frame width or frame colour only redraws, so the path always matches
 * the latest size and settings.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image clipped to a shape, with an optional frame. Shape types: 1 circle (people), 2 rounded square
 * (cards of companies and staff), 3 rounded square with large corners (app icons), 4 square, 5 rounded square
 * with medium corners (groups).
 */
public class ShapeImageView extends ImageView {

    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_ROUND_RECT = 2;
    public static final int SHAPE_ROUND_RECT_LARGE = 3;
    public static final int SHAPE_RECT = 4;
    public static final int SHAPE_ROUND_RECT_MEDIUM = 5;

    private int mShapeType = SHAPE_CIRCLE;
    private int mFrameStrokeWidth;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP fills the whole shape with the image and cuts off what overflows.
        setScaleType(ScaleType.CENTER_CROP);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0x1a000000);
    }

    /** Sets the clip shape (see the class comment). */
    public void changeShapeType(int shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public int getShapeType() {
        return mShapeType;
    }

    /** The frame's width in pixels; 0 draws none. */
    public void setFrameStrokeWidth(int width) {
        mFrameStrokeWidth = width;
        mFramePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape uses the full view, so a circle on a non-square view is drawn as an oval.
        mBounds.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        float side = Math.min(getWidth(), getHeight());
        switch (mShapeType) {
            case SHAPE_CIRCLE:
                mClip.addOval(mBounds, Path.Direction.CW);
                break;
            case SHAPE_RECT:
                mClip.addRect(mBounds, Path.Direction.CW);
                break;
            default:
                // The corner radius is a fraction of the shorter side: for a 96px side, large
                // gives 24, medium 16, and type 2 or any other unknown type gives 12.
                float radius = side / (mShapeType == SHAPE_ROUND_RECT_LARGE ? 4f
                        : mShapeType == SHAPE_ROUND_RECT_MEDIUM ? 6f : 8f);
                mClip.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
                break;
        }
        // save and restore limit the clip to the image, so the frame drawn afterwards is not
        // clipped by it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (mFrameStrokeWidth > 0) {
            // The stroke is centred on the path edge, half inside the shape and half outside.
            canvas.drawPath(mClip, mFramePaint);
        }
    }
}
