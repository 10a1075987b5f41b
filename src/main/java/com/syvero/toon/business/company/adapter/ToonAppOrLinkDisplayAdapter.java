/*
 * Works like AppOrLinkDisplayAdapter but for TNPToonAppOutput items, each shown by getAppName.
 * getCount equals the data size, so every position has an item.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.toontnp.plugin.TNPToonAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * The general (toon) apps added to a company card, by name; unlike AppOrLinkDisplayAdapter it has
 * no "add" row.
 */
public class ToonAppOrLinkDisplayAdapter extends BaseAdapter {

    private final Context context;
    private final List<TNPToonAppOutput> data = new ArrayList<>();

    public ToonAppOrLinkDisplayAdapter(Context context, List<TNPToonAppOutput> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    public void notifyDataSetChanged(List<TNPToonAppOutput> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no extra row here: for example, three apps give exactly three rows, and getItem
        // never returns null for a valid position.
        return data.size();
    }

    @Override
    public TNPToonAppOutput getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused, and the padding is in pixels, as in
        // AppOrLinkDisplayAdapter.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(32, 24, 32, 24);
        view.setText(data.get(position).getAppName());
        return view;
    }
}
