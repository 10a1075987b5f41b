/*
 * Caches the row's views by id in a SparseArray, so repeated binds skip findViewById. get returns
 * each view cast to whatever type the caller assigns it to.
 */
package com.syvero.toon.common.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * The row holder of {@link BaseRecyclerAdapter}: get(id) finds a view of the row once and keeps it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    /** The row's view of id, or null when the row has none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            // Only views that are found get cached, so an id the row lacks is searched again on
            // every call.
            if (view != null) {
                mViews.put(id, view);
            }
        }
        // The cast is unchecked, so assigning the result to the wrong view type throws a
        // ClassCastException in the caller.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
