/*
 * Stands in for the stock LinearLayoutManager on a RecyclerView; only the layout pass differs, and
 * the constructor passes orientation and reverseLayout straight through.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the list's data changing under a running layout: the
 * "inconsistency detected" error RecyclerView throws then is caught and the layout dropped, as the
 * next notify lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Printed and not rethrown, so this layout pass just ends and the app keeps running
            // until the next layout.
            e.printStackTrace();
        }
    }
}
