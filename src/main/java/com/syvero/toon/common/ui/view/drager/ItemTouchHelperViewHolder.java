/*
 * View holder callbacks invoked when its item is selected and later cleared.
 */
package com.syvero.toon.common.ui.view.drager;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
