/*
 * Supplies rows for a city search result list, drawing each SelectCity either as a plain name row
 * or as a fixed "city not found" placeholder. getView asks getItemViewType for the row's kind and
 * passes the recycled view to the matching builder. Because the list recycles views per type, each
 * builder only receives a convertView that was inflated from its own layout.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.toon.common.utils.ViewHolder;

/**
 * 搜索城市Adapter
 */
public class SearchCityAdapter extends ArrayListAdapter<SelectCity> {

    /**
     * The list keeps a separate recycle pool for each type, so this count must match the two kinds
     * that getItemViewType returns.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int VIEW_TYPE_DATA = 0;
    public final int VIEW_TYPE_EMPTY = 1;


    public SearchCityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        SelectCity sc = (SelectCity) getItem(position);
        // An item whose parent id is empty or exactly "1" is drawn as the not-found placeholder.
        // Any other parent id, such as "12", gives a name row.
        return TextUtils.isEmpty(sc.getParentId()) || sc.getParentId().equals("1") ? VIEW_TYPE_EMPTY : VIEW_TYPE_DATA;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        return viewType == VIEW_TYPE_DATA ? getViewData(position, convertView) : getViewEmpty(convertView);
    }

    private View getViewData(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_serathcity_item, null);
        }
        TextView textview = (TextView) ViewHolder.get(convertView, R.id.cityname);
        final SelectCity selectCity = (SelectCity) getItem(position);
        if (selectCity != null) {
            textview.setText(selectCity.getName());
        }
        return convertView;
    }

    private View getViewEmpty(View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homepageround_empty, null);
        }
        TextView tag = (TextView) ViewHolder.get(convertView, R.id.tv_empty);
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.img_empty);
        // Text and icon are set on every call, so a recycled placeholder row always shows the same
        // message and image.
        tag.setText("抱歉，未找到该城市...");
        icon.setImageResource(R.drawable.icon_empty_search);
        return convertView;
    }
}
