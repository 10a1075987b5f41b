/*
 * Supplies the shared count, item and id logic for the group screen's list adapters; subclasses
 * write getView using the stored context, list, click listener and image config. Positions double
 * as item ids, and a null list counts as empty.
 */
package com.syvero.toon.business.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;

/**
 * Base of the group discovery screen's lists (menu, hot, rank, nearby groups): the items, and the listener every
 * row's click goes to.
 */
public abstract class DiscoveryGroupCommonAdapter extends BaseAdapter {

    protected Context mContext;
    /**
     * Untyped, so subclasses cast the items to their own bean type.
     */
    protected List<?> mList;
    protected View.OnClickListener listener;
    protected ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder().build();

    public DiscoveryGroupCommonAdapter(Context context, List<?> list, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mList = list;
        this.listener = clickListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check, so position must be below getCount().
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
