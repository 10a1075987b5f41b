/*
 * A ScrollView that reports every scroll position change to one optional ScrollViewFlingContract
 * listener, passing itself along with the new and old offsets.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;

/**
 * A scroll view that tells its listener each scroll (the frames fade their title bar by it).
 */
public class CustomScrollView extends ScrollView {

    private ScrollViewFlingContract scrollViewListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setScrollViewListener(ScrollViewFlingContract listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // hears of it; with no listener set, it behaves as a plain ScrollView.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
