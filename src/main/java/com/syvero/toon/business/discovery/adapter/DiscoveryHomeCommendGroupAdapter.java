/*
 * Holds the context, an untyped item list, a type value and caching image options for subclasses
 * that draw the grid cells. It supplies the count, item and position-as-id logic. updateListView
 * swaps in a new list and redraws, and a null list counts as empty.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;

import java.util.List;

/**
 * Base of the discovery home's grid of recommended groups (and services, quick picks); subclasses build the cells.
 */
public abstract class DiscoveryHomeCommendGroupAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<?> mList;
    protected DisplayImageOptions options;
    protected int mType;

    public DiscoveryHomeCommendGroupAdapter(Context context, List<?> list, int type) {
        this.mContext = context;
        this.mList = list;
        this.mType = type;
        // Cell pictures are cached in memory and on disk.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Shows these groups in place of the ones shown before.
     */
    public void updateListView(List<DiscoveryRecommendedGroupBean> listData) {
        // The old list is replaced, not merged, and the new one is kept by reference.
        mList = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
