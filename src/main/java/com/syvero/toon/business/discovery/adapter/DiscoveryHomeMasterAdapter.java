/*
 * Stores the context and the master beans for subclasses that draw the cells, and answers count,
 * item and id from that list. Positions serve as ids, and a null list counts as empty.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;

import java.util.List;

/**
 * Base of the discovery home's grid of masters; subclasses build the cells.
 */
public abstract class DiscoveryHomeMasterAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Kept by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    protected List<DiscoveryMasterBean> mList;
    protected DisplayImageOptions options;

    public DiscoveryHomeMasterAdapter(Context context, List<DiscoveryMasterBean> list) {
        this.mContext = context;
        this.mList = list;
        // Pictures are cached in memory and on disk for every cell.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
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
