/*
 * A LinearLayout that lets one listener inspect every touch before the children get it. When the
 * listener returns true, the group takes the gesture from its children. With no listener, it
 * behaves like a plain LinearLayout.
 */
package com.syvero.toon.business.recommend.chatrecommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The group chat picker's frame: it shows every touch to a listener first (to close the keyboard),
 * which may keep it from the children.
 */
public class ChatRecommendViewGroup extends LinearLayout {

    /** Sees each touch first; true keeps it from the children. */
    public interface InterceptTouchListener {
        /**
         * Called for each intercepted event; returning true claims the gesture.
         */
        boolean setInterceptTouchListener(MotionEvent event);
    }

    private InterceptTouchListener listener;

    public ChatRecommendViewGroup(Context context) {
        super(context);
    }

    public ChatRecommendViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from onInterceptTouchEvent makes Android send ACTION_CANCEL to the child
        // and route the rest of the gesture to this view's onTouchEvent.
        if (listener != null && listener.setInterceptTouchListener(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
