/*
 * Shows a list of strings as centred text rows, one per position, returning the string as the item
 * and the position as the id.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a post's "more" menu (delete, collect, report...), one line of text each.
 */
public class TrendsArrowAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items;

    public TrendsArrowAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when it is a TextView and otherwise makes a new one; the
        // padding is 30 pixels at top and bottom.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 30, 0, 30);
        text.setText(items.get(position));
        return text;
    }
}
