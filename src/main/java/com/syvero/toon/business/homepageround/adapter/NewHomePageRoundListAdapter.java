/*
 * Base adapter over a list of places given at construction; getView hands every row to the
 * subclass's getViewData. It also offers clearList and a metre-to-kilometre formatter for the
 * rows.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Base of the community search lists: the places found, each row built by the subclass.
 */
public abstract class NewHomePageRoundListAdapter extends BaseAdapter {

    protected Context context;
    protected List<OpenSearchResponse.DocsBean> roundData;
    protected int data_type;
    protected ToonDisplayImageConfig mOptions;

    public NewHomePageRoundListAdapter(Context context, List<OpenSearchResponse.DocsBean> roundData, int data_type) {
        this.context = context;
        // The list is held, not copied, so clearList also empties the caller's list.
        this.roundData = roundData;
        this.data_type = data_type;
    }

    /** The row of the place at this position. */
    public abstract View getViewData(int position, View convertView);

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
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewData(position, convertView);
    }

    /**
     * Empties the list shown.
     */
    public void clearList() {
        if (roundData != null) {
            roundData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * A distance in metres as "N.N km", half up; below 100 m "0.1 km".
     */
    protected String handlerDistance(int distanceInMeters) {
        // Any value under 100, including zero and negatives, gives this fixed text.
        if (distanceInMeters < 100) {
            return "0.1 km";
        }
        // HALF_UP with one decimal: 1250 m gives "1.3 km" and 2340 m gives "2.3 km". The decimal
        // mark follows the default locale.
        DecimalFormat format = new DecimalFormat("0.0");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(distanceInMeters / 1000.0) + " km";
    }
}
