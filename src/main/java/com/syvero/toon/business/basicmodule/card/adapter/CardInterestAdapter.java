/*
 * Copies the strings once in the constructor and shows each as a padded TextView. clear is the
 * only later change, so new items need a new adapter.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the card's interests (hobbies) on the card editor, one tag each.
 */
public class CardInterestAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data = new ArrayList<>();

    public CardInterestAdapter(Context context, List<String> items) {
        this.context = context;
        // A null list leaves it empty; no notify is needed here because no list is attached yet.
        if (items != null) {
            data.addAll(items);
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses any recycled TextView and sets its padding and text again on each bind.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setText(data.get(position));
        return view;
    }
}
