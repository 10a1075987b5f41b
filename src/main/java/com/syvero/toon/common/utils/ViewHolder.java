/*
 * Caches a row's child views in a SparseArray kept as a keyed tag on the row view, so findViewById
 * runs once per id per row and a reused convertView skips the search afterwards.
 */
package com.syvero.toon.common.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * The row holder of list adapters: get(convertView, id) finds a view of the row once and keeps it in the row's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The map sits under its own tag key, so the row's plain getTag/setTag stays free for the
        // adapter.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag(R_ID_VIEWS);
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(R_ID_VIEWS, views);
        }
        View child = views.get(id);
        if (child == null) {
            // An id the row lacks caches null, so it is searched again on the next call.
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }

    private static final int R_ID_VIEWS = com.syvero.toon.R.id.common_view_holder_views;
}
