/*
 * Connects ItemTouchHelper to an adapter so that items can be moved by dragging after a long
 * press, while swiping is turned off. The layout manager sets the directions: a GridLayoutManager
 * allows all four, and any other layout only up and down. onMove passes the two adapter positions
 * to ItemTouchHelperAdapter.onItemMove, and the dragged holder, when it is an
 * ItemTouchHelperViewHolder, hears onItemSelected when it is picked up and onItemClear when it is
 * let go.
 */
package com.syvero.toon.common.ui.view.drager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets a list's items be dragged into a new place after a long press (in a grid in any direction, in a list up
 * and down); the adapter ({@link ItemTouchHelperAdapter}) moves them, and the dragged item's holder
 * ({@link ItemTouchHelperViewHolder}) hears when it is picked up and let go.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // For example, a vertical LinearLayoutManager gets only UP and DOWN, so an item cannot be
        // dropped onto its neighbour to the side.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // The swipe flags are 0, which together with isItemViewSwipeEnabled returning false keeps
        // items from being swiped away.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Dragging the item at position 2 over the one at 3 calls onItemMove(2, 3); the adapter's
        // return value tells ItemTouchHelper whether the move took place.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state also comes through this method, with a null holder, when a drag ends;
        // only an actual drag or swipe reaches the holder here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The parent resets the view's drag offsets and elevation first, then the holder restores
        // its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
