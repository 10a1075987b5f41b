/*
 * Feeds a grid with one square picture per open event of a card, and ToonImageLoader loads each
 * picture from the event's image. setData and clear replace the adapter's own list and then redraw
 * the grid.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.common.dto.plugin.TNPAvailableActivitiesOfFeedResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a card's open events, in a grid on its frame.
 */
public class OpenEventAdapter extends BaseAdapter {

    /**
     * The side of each picture in pixels, set as the cell's layout size.
     */
    private static final int SIZE_PX = 160;

    private final Context context;
    /**
     * Typed as Object, but getView casts every item to TNPAvailableActivitiesOfFeedResult, so only
     * items of that type may go in.
     */
    private final List<Object> data = new ArrayList<>();

    public OpenEventAdapter(Context context, List<TNPAvailableActivitiesOfFeedResult> list) {
        this.context = context;
        setData(list);
    }

    public void setData(List<TNPAvailableActivitiesOfFeedResult> list) {
        // The items are copied into the adapter's own list; a null list leaves it empty.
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
        // A recycled view is reused only when it is an ImageView, and its size and crop are set
        // again on every call.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(SIZE_PX, SIZE_PX));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object item = data.get(position);
        ToonImageLoader.getInstance().displayImage(((TNPAvailableActivitiesOfFeedResult) item).getImage(), view);
        return view;
    }
}
