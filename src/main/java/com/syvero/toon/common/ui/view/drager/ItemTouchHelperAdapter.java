/*
 * Adapter callbacks for moving an item between positions and dismissing one.
 */
package com.syvero.toon.common.ui.view.drager;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
