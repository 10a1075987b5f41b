/*
 * Holds a copy of picture URLs and shows each one as a square, center-cropped ImageView loaded by
 * ToonImageLoader. A null URL list shows nothing, and notifyDataSetChanged(List) swaps in a new
 * list.
 */
package com.syvero.toon.business.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a company's or staff card's latest trends, in a row.
 */
public class ComTrendsAdapter extends BaseAdapter {

    /**
     * The side of each picture in pixels, not scaled by density, so on denser screens the pictures
     * look smaller.
     */
    private static final int SIZE_PX = 160;

    private final Context context;
    private final List<String> data = new ArrayList<>();

    public ComTrendsAdapter(Context context, List<String> urls) {
        this.context = context;
        if (urls != null) {
            data.addAll(urls);
        }
    }

    public void notifyDataSetChanged(List<String> urls) {
        data.clear();
        if (urls != null) {
            data.addAll(urls);
        }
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
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // AbsListView.LayoutParams are the params a list or grid parent needs for its children.
        // They are set on every call so that recycled views keep the same size.
        view.setLayoutParams(new AbsListView.LayoutParams(SIZE_PX, SIZE_PX));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This also runs for recycled views, so a reused ImageView is pointed at this row's URL.
        ToonImageLoader.getInstance().displayImage(data.get(position), view);
        return view;
    }
}
