/*
 * Adds a fixed gap after each item of a RecyclerView by setting only the right edge of that item's
 * offsets.
 */
package com.syvero.toon.business.homepageround.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space (px) to the right of each item of a horizontal app list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the last one included; the other edges are never set here.
        outRect.right = space;
    }
}
