/*
 * Callback for a list row click that passes the row's View and its item as Object.
 */
package com.syvero.toon.business.toonpay.interfaces;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    void onItemClick(View itemView, Object item);

}
