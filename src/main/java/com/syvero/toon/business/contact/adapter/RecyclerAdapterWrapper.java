/*
 * Adds addFootView as another name for addFooterView; in every other way it behaves like the
 * header-and-footer adapter it extends.
 */
package com.syvero.toon.business.contact.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A recycler view adapter wrapper with header and foot views (the contact list and the rich editor use it).
 */
public class RecyclerAdapterWrapper extends HeaderAndFooterRecyclerViewAdapter {

    public RecyclerAdapterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void addFootView(View view) {
        addFooterView(view);
    }
}
