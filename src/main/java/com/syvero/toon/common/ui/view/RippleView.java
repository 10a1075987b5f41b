/*
 * onTouchEvent records where the finger went down, and the normal click handling then calls
 * performClick. That call runs any OnClickListener, starts the ripple and posts its end after
 * rippleDuration. dispatchDraw draws the circle over the children while the ripple runs. The
 * mRunning flag ties these together, so a click during a ripple neither restarts it nor queues a
 * second completion.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A button frame that shows a ripple from the touch point when tapped and, once the ripple has run
 * (rippleDuration ms), tells its OnRippleCompleteListener. Disabled, it takes no taps.
 */
public class RippleView extends RelativeLayout {

    /** Hears the end of a tap's ripple. */
    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private OnRippleCompleteListener mListener;
    private int mRippleDuration = 200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private float mRadius;
    private boolean mRunning;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A layout does not draw itself by default; without this, dispatchDraw's ripple would not
        // show.
        setWillNotDraw(false);
        setClickable(true);
        mPaint.setColor(0x33ffffff);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    /** How long the ripple runs before the listener hears of the tap (0: at once). */
    public void setRippleDuration(int duration) {
        mRippleDuration = Math.max(0, duration);
    }

    /** The ripple's colour, a colour resource id. */
    public void setRippleColor(int colorRes) {
        mPaint.setColor(getResources().getColor(colorRes));
        // The colour's own alpha is replaced with 90 out of 255, so the ripple is always
        // translucent.
        mPaint.setAlpha(90);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down point becomes the ripple's centre for the click that follows.
        if (isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener runs here at once, before the ripple's listener hears of the tap.
        boolean handled = super.performClick();
        if (!isEnabled() || mRunning) {
            return handled;
        }
        mRunning = true;
        // The radius is the larger side of the view, centred on the touch point.
        mRadius = Math.max(getWidth(), getHeight());
        invalidate();
        // With a duration of 0, the completion still runs asynchronously, on a later pass of the
        // message loop.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRunning = false;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete(RippleView.this);
                }
            }
        }, mRippleDuration);
        // True once the ripple has started, even when no OnClickListener is set.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so it lies over them, and skipped when the duration is 0.
        if (mRunning && mRippleDuration > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
