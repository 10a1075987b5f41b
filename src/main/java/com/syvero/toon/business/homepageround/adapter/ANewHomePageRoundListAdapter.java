/*
 * Base adapter of the nearby list, in which each item carries its own view type. Items of type 0
 * go to the subclass's getViewData. Every other item gets one inflated layout whose text shows the
 * item's info for type 1 and nothing otherwise. The data, presenter and gallery adapter are all
 * set together by setAdapterData. getCount answers 0 until that call supplies a list, and getItem
 * reads the list with no null check.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.presenter.ANewHomePageRoundPresenter;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.util.List;

/**
 * The nearby page's list of places: a place row (built by each build's subclass) for a place (view type 0), a
 * prompt row (open GPS, no data, ...) for view type 1, and an empty row (view type -1) while the history is open.
 */
public abstract class ANewHomePageRoundListAdapter extends BaseAdapter {

    protected Context context;
    protected List<OpenSearchResponse.DocsBean> roundData;
    protected int dataType;
    protected ANewHomePageRoundPresenter presenter;
    protected GalleryAdapter galleryAdapter;
    /**
     * Loading, an empty URL and a failure all show the same default image; loaded images are
     * cached both in memory and on disk.
     */
    protected ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.default_beijingtoon)
            .showImageForEmptyUri(R.drawable.default_beijingtoon)
            .showImageOnFail(R.drawable.default_beijingtoon)
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show up after
     * notifyDataSetChanged; this call does not notify on its own.
     */
    public void setAdapterData(Context context, List<OpenSearchResponse.DocsBean> roundData, int dataType,
                               ANewHomePageRoundPresenter presenter, GalleryAdapter galleryAdapter) {
        this.context = context;
        this.roundData = roundData;
        this.dataType = dataType;
        this.presenter = presenter;
        this.galleryAdapter = galleryAdapter;
    }

    /** The row of the place at this position. */
    public abstract View getViewData(int position, View convertView);

    public List<OpenSearchResponse.DocsBean> getList() {
        return roundData;
    }

    @Override
    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }

    @Override
    public OpenSearchResponse.DocsBean getItem(int position) {
        return roundData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Shifts types -1, 0 and 1 to 0, 1 and 2, which is inside the 0 to getViewTypeCount() - 1
        // range that ListView recycling requires.
        return getItem(position).getViewType() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OpenSearchResponse.DocsBean item = getItem(position);
        if (item.getViewType() == 0) {
            return getViewData(position, convertView);
        }
        // A recycled view reaching this point comes from a non-zero item type, so it was inflated
        // from this same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepageround_empty, parent, false);
        }
        TextView info = ViewHolder.get(convertView, R.id.tv_empty);
        if (info != null) {
            // Clearing the text for type -1 stops a recycled row from showing an earlier item's
            // info.
            info.setText(item.getViewType() == 1 ? item.getInfo() : "");
        }
        return convertView;
    }

    /**
     * A distance in kilometres with one decimal, as the other nearby lists show it ("1.234" gives "1.2").
     */
    public String formateRate(String kilometres) {
        return HistoryHomePageRoundListAdapter.formateRate(kilometres);
    }
}
