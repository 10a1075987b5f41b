/*
 * setMax and setProgress store clamped values and ask for a redraw. On every pass, onDraw derives
 * the stroke and the ring's bounds from the view's size, then draws the full track with the
 * progress arc over it.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the record button: a grey track with the part recorded so far (progress of max)
 * drawn over it in the accent colour, clockwise from the top.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        // A max of zero or less becomes 1, so the division in onDraw never divides by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twentieth of the width but at least 4 pixels: 200 wide gives 10, and 60
        // wide gives 4.
        float stroke = Math.max(4, getWidth() / 20f);
        paint.setStrokeWidth(stroke);
        // Insetting the oval by half the stroke keeps the thick line inside the view's bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF2E8BFF);
        // Arcs start at three o'clock, so -90 starts at the top. Progress 25 of 100 sweeps 90
        // degrees, a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
