/*
 * Holds the activity, the shared click listener and caching image options that subclasses use in
 * buildView to make one hot-activity row. The caller passes each row's index, bean, parent and an
 * old view to reuse, and shows the view that comes back.
 */
package com.syvero.toon.business.discovery.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;

/**
 * Builds one row of the discovery home's hot activities; subclasses give the row its look.
 */
public abstract class DiscoveryViewHolderHotActivity {

    protected Activity mContext;
    protected View.OnClickListener mClickListener;
    protected DisplayImageOptions options;

    public DiscoveryViewHolderHotActivity(Activity context, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
        // Pictures are cached in memory and on disk, shared by every row this builder makes.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * The row for the i-th activity, reusing convertView when it is not null.
     */
    public abstract View buildView(int i, DiscoveryHotActivityBean data, ViewGroup parent, View convertView);
}
