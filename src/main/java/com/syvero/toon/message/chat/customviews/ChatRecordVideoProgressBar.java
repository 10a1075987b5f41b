/*
 * Draws one filled rectangle whose two ends move inward by the same amount as the progress from
 * setProgress grows, until they meet in the middle at MAX_TIME.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar under the video recorder that shrinks from both sides towards the middle as the recording time (in
 * milliseconds) runs up to the maximum.
 */
public class ChatRecordVideoProgressBar extends View {

    /** The longest recording, in milliseconds. */
    public static final long MAX_TIME = 10 * 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mProgress;

    public ChatRecordVideoProgressBar(Context context) {
        this(context, null);
    }

    public ChatRecordVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x2B, 0x7C, 0xE9));
    }

    public void setProgress(long progress) {
        // Clamps to 0..MAX_TIME so the rectangle never inverts or grows past the view.
        mProgress = Math.max(0, Math.min(MAX_TIME, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each side loses half the width times the elapsed share. A 1000 px wide bar at 5000 ms
        // gives 250, so the bar is drawn from 250 to 750. At MAX_TIME both ends meet and nothing
        // shows.
        float left = getWidth() / 2f * mProgress / MAX_TIME;
        canvas.drawRect(left, 0, getWidth() - left, getHeight(), mPaint);
    }
}
