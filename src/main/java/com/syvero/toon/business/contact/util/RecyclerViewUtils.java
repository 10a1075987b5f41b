/*
 * Adds footer views to a RecyclerView whose adapter supports header and footer rows.
 */
package com.syvero.toon.business.contact.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * Header and footer helpers of recycler views whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** Adds FOOTER under the list; the list's adapter must be a HeaderAndFooterRecyclerViewAdapter. */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter must already be set. With none, getAdapter returns null, which fails the
        // instanceof test, so the method throws before anything is added.
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            throw new IllegalStateException("the adapter must be a HeaderAndFooterRecyclerViewAdapter");
        }
        ((HeaderAndFooterRecyclerViewAdapter) adapter).addFooterView(footer);
    }
}
