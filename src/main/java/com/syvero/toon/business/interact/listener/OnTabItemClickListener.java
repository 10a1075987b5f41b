/*
 * Single-method callback that receives the position of a clicked tab.
 */
package com.syvero.toon.business.interact.listener;

public interface OnTabItemClickListener {
    void clickPosition(int position);
}
