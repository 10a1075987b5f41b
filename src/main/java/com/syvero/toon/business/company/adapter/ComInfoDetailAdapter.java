/*
 * Shows a copy of key/value pairs, one TextView per pair, whose text CompanySpanBuilder builds
 * from the pair's first element as key and second element as value. As in the other company
 * adapters, notifyDataSetChanged(List) replaces the list whole, and null means empty.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.business.company.util.CompanySpanBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The further fields of a company or staff card, one "name value" line each.
 */
public class ComInfoDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<Pair<String, String>> data = new ArrayList<>();

    public ComInfoDetailAdapter(Context context, List<Pair<String, String>> infos) {
        this.context = context;
        if (infos != null) {
            data.addAll(infos);
        }
    }

    public void notifyDataSetChanged(List<Pair<String, String>> infos) {
        data.clear();
        if (infos != null) {
            data.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        // Positions come from getCount, so they stay inside the list; a position past its end
        // throws.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(32, 20, 32, 20);
        Pair<String, String> info = data.get(position);
        // A fresh builder is made for every row, so nothing carries over between rows, and each
        // row gets the same setBlank(true).
        view.setText(new CompanySpanBuilder(context).setKey(info.first).setBlank(true).setValue(info.second).build());
        return view;
    }
}
