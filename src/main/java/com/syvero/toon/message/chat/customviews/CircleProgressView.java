/*
 * Draws a faint full ring and, over it, a white arc starting at the top whose sweep is the stored
 * degree. setDegree clamps the value and redraws; the int overload only widens its argument to the
 * double one.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a progress given in degrees (0 to 360), e.g. a download in progress.
 */
public class CircleProgressView extends View {

    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgress = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private double mDegree;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 4 dp wide, for example 12 px at density 3.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(stroke);
        mTrack.setColor(Color.argb(80, 255, 255, 255));
        mProgress.setStyle(Paint.Style.STROKE);
        mProgress.setStrokeWidth(stroke);
        mProgress.setColor(Color.WHITE);
    }

    public void setDegree(double degree) {
        // Values below 0 or above 360 are clamped, so 400 draws a full ring.
        mDegree = Math.max(0, Math.min(360, degree));
        invalidate();
    }

    public void setDegree(int degree) {
        setDegree((double) degree);
    }

    public double getDegree() {
        return mDegree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke because a stroke is centred on its path. Without
        // the inset, the outer half would be cut off at the view's edge.
        float half = mTrack.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrack);
        // Angle -90 is twelve o'clock, so a positive sweep fills clockwise from the top.
        canvas.drawArc(mOval, -90, (float) mDegree, false, mProgress);
    }
}
