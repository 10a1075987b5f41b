/*
 * Backs a list with a copy of the given registrations plus a trailing add row. Both the
 * constructor and notifyDataSetChanged(List) copy into the adapter's own list, so later changes to
 * the caller's list are not seen until that list is handed in again. A null list yields only the
 * add row.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.plugin.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps or links registered on a company card, by title, followed by one last "add" row that
 * the company setting screen opens the creation page from.
 */
public class AppOrLinkDisplayAdapter extends BaseAdapter {

    private final Context context;
    private final List<TNPGetListRegisterAppOutput> data = new ArrayList<>();

    public AppOrLinkDisplayAdapter(Context context, List<TNPGetListRegisterAppOutput> list) {
        this.context = context;
        if (list != null) {
            data.addAll(list);
        }
    }

    public void notifyDataSetChanged(List<TNPGetListRegisterAppOutput> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is one more than the data: for example, two apps give three rows, with rows 0
        // and 1 the apps and row 2 the add row.
        return data.size() + 1;
    }

    @Override
    public TNPGetListRegisterAppOutput getItem(int position) {
        // The add row has no item, so the last position returns null and callers must check for it
        // before reading a registration.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, so any recycled TextView is reused and any other view is
        // replaced.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding values are pixels, not dp.
        view.setPadding(32, 24, 32, 24);
        if (position < data.size()) {
            view.setText(data.get(position).getSfTitle());
        } else {
            view.setText(R.string.com_setting_add_item);
        }
        return view;
    }
}
