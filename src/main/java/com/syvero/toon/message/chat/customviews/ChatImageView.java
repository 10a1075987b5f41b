/*
 * Clips the drawn image to a rounded rectangle each time it draws. The two setters store the
 * corner choices and the side, then ask for a redraw. onDraw builds the clip path from them and
 * lets ImageView draw inside it. The rectangle loses a strip as wide as the corner radius on the
 * bubble's side: the left for LEFT, the right for RIGHT.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image cut to a chat bubble's shape: rounded on the corners asked for (setCornerRadius), and for the bubble's
 * side (setPosition) drawn a little off the edge where the bubble's tail points.
 */
public class ChatImageView extends ImageView {

    /** Which side of the chat the bubble stands on. */
    public enum Position {
        LEFT, RIGHT
    }

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    /**
     * Corner flags in addRoundRect's order: top left, top right, bottom right, bottom left. All
     * corners start rounded.
     */
    private final boolean[] mRound = {true, true, true, true};
    private Position mPosition = Position.LEFT;

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Which corners are rounded: top left, top right, bottom right, bottom left. */
    public void setCornerRadius(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        mRound[0] = topLeft;
        mRound[1] = topRight;
        mRound[2] = bottomRight;
        mRound[3] = bottomLeft;
        invalidate();
    }

    public void setPosition(Position position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 6 dp in pixels, so on a density 2 screen it is 12 px; the side strip is
        // just as wide.
        float r = 6 * getResources().getDisplayMetrics().density;
        float tail = r;
        mRect.set(mPosition == Position.LEFT ? tail : 0, 0,
                getWidth() - (mPosition == Position.RIGHT ? tail : 0), getHeight());
        float[] radii = new float[8];
        // Each corner takes an x and a y radius, so corner i fills slots 2i and 2i+1. A flag set
        // to false makes that corner square.
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = mRound[i] ? r : 0;
            radii[2 * i + 1] = mRound[i] ? r : 0;
        }
        mClip.reset();
        mClip.addRoundRect(mRect, radii, Path.Direction.CW);
        // save and restore bracket the clip, so later drawing on this canvas is not clipped to the
        // bubble.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
