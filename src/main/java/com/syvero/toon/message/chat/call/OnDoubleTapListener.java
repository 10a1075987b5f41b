/*
 * Adapts a GestureDetector into a View.OnTouchListener: onTouch records the touched view and feeds
 * every event to the detector, whose callbacks invoke the two abstract methods.
 */
package com.syvero.toon.message.chat.call;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that tells a double tap (with the touched view) from a single tap.
 */
public abstract class OnDoubleTapListener implements View.OnTouchListener {

    private final GestureDetector mDetector;
    private View mView;

    public OnDoubleTapListener(Context context) {
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true, so the view keeps
                // getting the rest of the gesture needed to see a second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnDoubleTapListener.this.onDoubleTap(mView, e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap never also triggers the single-tap method.
                OnDoubleTapListener.this.onSingleTapUp();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mView = v;
        return mDetector.onTouchEvent(event);
    }

    public abstract void onDoubleTap(View view, MotionEvent e);

    public abstract void onSingleTapUp();
}
