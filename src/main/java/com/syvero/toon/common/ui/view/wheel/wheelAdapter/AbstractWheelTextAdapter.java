/*
 * Serves the items of a wheel picker as centred 18 sp texts. A subclass gives only the count and
 * the text at each index, and getItem builds or reuses a TextView and fills it from them.
 */
package com.syvero.toon.common.ui.view.wheel.wheelAdapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the adapters of a wheel picker whose items are texts: the subclass gives the count and each item's
 * text; the item views are centred texts.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    /** The text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    /** The view of the item at index (convertView reused when given). */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a new TextView is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // An index outside the range shows empty text instead of asking the subclass: for example,
        // with 12 items, index -1 or 12 gives "".
        view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        return view;
    }
}
