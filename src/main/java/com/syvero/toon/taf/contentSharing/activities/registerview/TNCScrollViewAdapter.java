/*
 * Holds a list of icon beans that is never null and shows each bean as one centred TextView with
 * its drawable above its text. setListData swaps the list and tells the view to redraw, while
 * getListData returns the held list itself.
 */
package com.syvero.toon.taf.contentSharing.activities.registerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗中一行图标的适配器：每项是图标在上、文字在下。
 */
public class TNCScrollViewAdapter extends BaseAdapter {

    private final Context context;
    private List<TNCPopIconBean> listData;

    public TNCScrollViewAdapter(Context context, List<TNCPopIconBean> listData) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and getItem never meet null.
        this.listData = listData == null ? new ArrayList<TNCPopIconBean>() : listData;
    }

    public List<TNCPopIconBean> getListData() {
        return listData;
    }

    public void setListData(List<TNCPopIconBean> listData) {
        this.listData = listData == null ? new ArrayList<TNCPopIconBean>() : listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public TNCPopIconBean getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused, and every property is set again each time, because a
        // reused view still carries the previous row's text and icon.
        TextView itemView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TNCPopIconBean bean = listData.get(position);
        itemView.setGravity(Gravity.CENTER);
        itemView.setText(bean.iconText);
        // An iconImageId of 0 leaves the top drawable empty.
        itemView.setCompoundDrawablesWithIntrinsicBounds(0, bean.iconImageId, 0, 0);
        return itemView;
    }
}
