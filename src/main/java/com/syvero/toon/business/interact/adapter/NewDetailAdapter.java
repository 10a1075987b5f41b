/*
 * Lists NewsBean items as one plain padded TextView each, showing the title; setData replaces the
 * whole list and redraws, and positions double as item ids.
 */
package com.syvero.toon.business.interact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.business.trends.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The related news under a news detail, one title a line; a tap opens that news (NewsLayoutOperator).
 */
public class NewDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsBean> data = new ArrayList<>();

    public NewDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null just empties the list; the entries are copied, so later edits to the caller's list show
     * only after the next setData.
     */
    public void setData(List<NewsBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewsBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView, else builds a new one.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Raw pixels, not scaled by screen density.
        title.setPadding(30, 24, 30, 24);
        title.setText(data.get(position).getTitle());
        return title;
    }
}
