package com.syvero.toon.common.ui.view.drager;

import android.support.v7.widget.RecyclerView;

/**
 * Lets an item's view ask the list owner to start dragging its holder.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
