/*
 * A grid adapter that shows each item as a 160 px square, centre-cropped picture loaded from the
 * item's string form. It starts empty, because the constructor takes no list, and it owns a copy
 * of whatever setList is given. setList and clear both redraw the grid.
 */
package com.syvero.toon.business.frame.adapter;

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
 * The pictures of a card's latest trends, in a grid on its frame.
 */
public class DynamicAdapter extends BaseAdapter {

    /**
     * Cell side in raw pixels, the same on every screen density.
     */
    private static final int SIZE_PX = 160;

    private final Context context;
    /**
     * Holds a copy of the list; the grid reads only from here.
     */
    private final List<Object> data = new ArrayList<>();

    public DynamicAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<?> list) {
        // Clears the old items first, so each call replaces the contents; a null list leaves the
        // grid empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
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
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; any other view type is replaced with a new ImageView.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The size is set on each bind so that a reused cell matches a new one.
        view.setLayoutParams(new AbsListView.LayoutParams(SIZE_PX, SIZE_PX));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object item = data.get(position);
        // String.valueOf gives "null" for a null item, and that text is what gets passed to the
        // loader.
        ToonImageLoader.getInstance().displayImage(String.valueOf(item), view);
        return view;
    }
}
