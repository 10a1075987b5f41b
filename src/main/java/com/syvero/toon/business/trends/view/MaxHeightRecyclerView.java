/*
 * Turning off padding clipping lets blocks draw through the bottom padding while scrolling.
 * setBottomSpaceHeight changes only the bottom padding and keeps the other three sides.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The rich editor's list of blocks. It keeps an empty space under its last block (the bottom space
 * height), so the last block can be scrolled above the tool bar that covers the bottom of the screen.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public void setBottomSpaceHeight(int height) {
        // The bottom padding is the empty space; scrolling can bring the last block up by this
        // many pixels.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), height);
    }
}
