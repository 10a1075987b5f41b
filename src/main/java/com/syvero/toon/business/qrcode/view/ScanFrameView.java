/*
 * Viewfinder overlay for the scanner. The scanner sets the decode frame through setCameraFrame,
 * which copies the rectangle and redraws, and the getters expose the frame's edges, giving 0 while
 * none is set. onDraw paints four mask bands around the frame, then eight short bars that form
 * L-shaped corners, with bar length and thickness derived from the frame width. onDestory drops
 * the frame, so later draws paint nothing.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's viewfinder: dims the camera picture around the frame the camera decodes from and marks
 * the frame's corners.
 */
public class ScanFrameView extends View {

    private static final int MASK_COLOR = 0x99000000;
    private static final int CORNER_COLOR = Color.GREEN;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect frame;

    public ScanFrameView(Context context) {
        super(context);
    }

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame (in this view's coordinates) the camera decodes from. */
    public void setCameraFrame(Rect rect) {
        // Copied, so later changes to the caller's Rect do not move the drawn frame.
        frame = rect == null ? null : new Rect(rect);
        invalidate();
    }

    public int getFrameTop() {
        return frame == null ? 0 : frame.top;
    }

    public int getFrameLeft() {
        return frame == null ? 0 : frame.left;
    }

    public int getFrameButtom() {
        return frame == null ? 0 : frame.bottom;
    }

    public int getFrameHight() {
        return frame == null ? 0 : frame.height();
    }

    /** Forgets the frame when the screen goes away. */
    public void onDestory() {
        frame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a frame is set, so the camera picture shows undimmed.
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(MASK_COLOR);
        // Four bands: full width above, left and right of the frame at its height, and full width
        // below; the frame itself stays uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(CORNER_COLOR);
        // A 600-pixel-wide frame gives bars 60 long and max(4, 10) = 10 thick; a 200-pixel frame
        // gives bars 20 long and 4 thick.
        int len = frame.width() / 10;
        int thick = Math.max(4, len / 6);
        // Each corner gets a horizontal and a vertical bar meeting at the frame's corner, both
        // drawn inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);
    }
}
