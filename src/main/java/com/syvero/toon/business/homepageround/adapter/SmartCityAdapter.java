/*
 * Turns a list of search result docs into list rows of three kinds: a place row, a message row and
 * a row from the layout item_nullheight. getView reads each item's own view type through
 * getItemViewType and hands the row to one of three builders. Each builder reuses convertView when
 * one is passed and finds child views through ViewHolder.get. Place rows show level and feature
 * labels only when the item's type code equals the type field, and show the distance cut to one
 * decimal by forMateRate.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 周围Adapter
 */

public class SmartCityAdapter extends BaseAdapter {

    public static final int DATA_TYPE_ROUND = 2;
    public static final int DATA_TYPE_SEARCH = 3;

    private Context context;
    private List<OpenSearchResponse.DocsBean> roundData;

    //三种条目
    private final int VIEW_TYPE_COUNT = 3;

    private final int VIEW_TYPE_DATA = 0;
    public final int VIEW_TYPE_EMPTY = 1;
    public final int NULL_HEIGHT = -1;

    private int data_type;//数据类型

    private ToonDisplayImageConfig mOptions;

    /**
     * Compared with each item's type code in getViewData to decide whether the level and feature
     * labels may appear.
     */
    private String type = "090000";//医院的type类型

    public SmartCityAdapter(Context context, List<OpenSearchResponse.DocsBean> data, int type) {
        this.data_type = type;
        this.context = context;
        this.roundData = data;

        // The same drawable serves for an empty URI, while loading and on failure, with memory and
        // disk caching on.
        mOptions = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.home_page_arround)
                .showImageOnLoading(R.drawable.home_page_arround)
                .showImageOnFail(R.drawable.home_page_arround)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /**
     * Stores the given list reference as it is and redraws every row; null is allowed and makes
     * getCount return 0.
     */
    public void setList(List<OpenSearchResponse.DocsBean> list) {
        this.roundData = list;
        notifyDataSetChanged();
    }

    public List<OpenSearchResponse.DocsBean> getList() {
        return this.roundData;
    }

    /**
     * The type comes from the item itself, so the position must lie inside the list: getItem
     * returns null for anything else and the call on model would then throw.
     */
    @Override
    public int getItemViewType(int position) {
        OpenSearchResponse.DocsBean model = getItem(position);
        return model.getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }

    @Override
    public OpenSearchResponse.DocsBean getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is outside
        // 0..size-1.
        return roundData == null || position < 0 || position >= roundData.size() ? null : roundData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int position_type = getItemViewType(position);

        // 0 builds a place row and -1 (NULL_HEIGHT) the item_nullheight row; any other value,
        // VIEW_TYPE_EMPTY included, builds the message row.
        return position_type == VIEW_TYPE_DATA ? getViewData(position, convertView)
                : position_type == NULL_HEIGHT ? getViewNull(position, convertView)
                : getViewEmpty(position, convertView);
    }

    /**
     * The message text comes from the item's info and the icon from its name; this assumes the
     * item at the position is non-null.
     */
    private View getViewEmpty(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepageround_empty_c, null);
        }

        OpenSearchResponse.DocsBean info = getItem(position);

        TextView view_Empty = (TextView) ViewHolder.get(convertView, R.id.tv_empty);
        ImageView img_Empty = (ImageView) ViewHolder.get(convertView, R.id.img_empty);

        view_Empty.setText(info.getInfo());

        String imgName = info.getName();

        // Start value, so a name matching none of the three strings still gets the GPS icon; only
        // "openNet" changes it.
        int resId = R.drawable.icon_homepageround_empty_gps;

        if ("openGps".equals(imgName)) {//没有gps
            resId = R.drawable.icon_homepageround_empty_gps;
        } else if ("openNet".equals(imgName)) {//没有网络
            resId = R.drawable.icon_empty_non_net;
        } else if ("emptyData".equals(imgName)) {//附近没有设施
            resId = R.drawable.icon_homepageround_empty_gps;
        }

        img_Empty.setImageResource(resId);

        return convertView;
    }

    /**
     * Binds no data; it only inflates the layout once and then reuses it.
     */
    private View getViewNull(int position, View convertView) {
        return convertView == null ? LayoutInflater.from(context).inflate(R.layout.item_nullheight, null) : convertView;
    }

    public View getViewData(int position, View convertView) {

        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepageround_data_new, null);

        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView tv_info = (TextView) ViewHolder.get(convertView, R.id.info);
        TextView tv_tag = (TextView) ViewHolder.get(convertView, R.id.tag);
        TextView tv_level = (TextView) ViewHolder.get(convertView, R.id.id_level);
        TextView tv_feature = (TextView) ViewHolder.get(convertView, R.id.id_feature);

        ImageView img_icon = (ImageView) ViewHolder.get(convertView, R.id.icon);

        OpenSearchResponse.DocsBean data = getItem(position);

        // With a null item the recycled view is returned with whatever it showed before.
        if (data != null) {
            tv_name.setText(data.getName());
            tv_info.setText(data.getAddress());
            // The distance is turned into text before trimming, so a distance whose text is
            // "2.345" shows as "2.3km".
            String distance = "" + data.getDistance();
            tv_tag.setText(forMateRate(distance) + "km");

            String mLevel = data.getLevel();
            String mFeature = data.getFeature();

            // Each branch below sets visibility on both labels, so a recycled row never keeps the
            // label state of an earlier item.
            if (type.equals(data.getTypeCode())) {//医院类型显示医院级别和属性

                // The level is hidden when it is empty or equals one of two fixed placeholder
                // strings.
                if (TextUtils.isEmpty(mLevel) || "未知".equals(mLevel) || "未评级".equals(mLevel)) {
                    tv_level.setVisibility(View.GONE);
                } else {
                    tv_level.setText(mLevel);
                    tv_level.setVisibility(View.VISIBLE);

                }
                // The feature follows the same rule with its own two fixed strings.
                if (TextUtils.isEmpty(mFeature) || "非医保".equals(mFeature) || "非医".equals(mFeature)) {
                    tv_feature.setVisibility(View.GONE);
                } else {
                    tv_feature.setText(mFeature);
                    tv_feature.setVisibility(View.VISIBLE);

                }
            } else {//其它类型不显示医院级别和属性
                tv_level.setVisibility(View.GONE);
                tv_feature.setVisibility(View.GONE);
            }

            ToonImageLoader.getInstance().displayImage(data.getPictureUrl(), img_icon, mOptions);
        }
        return convertView;
    }


    /**
     * Cuts the text after the first digit past the first dot, with no rounding: "2.345" gives num
     * 1, dianAfter "2.", afterData "345" and a result of "2.3". Text without a dot is returned
     * unchanged, except "1", which becomes "100". A null argument throws at indexOf.
     */
    public static String forMateRate(String rateStr) {

        if (rateStr.indexOf(".") != -1) {

            int num = rateStr.indexOf(".");
            String dianAfter = rateStr.substring(0, num + 1);

            // Removes the integer part and the dot, leaving the fraction digits.
            String afterData = rateStr.replace(dianAfter, "");

            // "5." leaves an empty fraction; padding it to "0" gives "5.0" and keeps substring(0,
            // 1) from throwing.
            if (afterData.length() < 1) {
                afterData = afterData + "0";
            }

            rateStr = rateStr.substring(0, num) + "." + afterData.substring(0, 1);

        } else if ("1".equals(rateStr)) {
            rateStr = "100";
        }

        return rateStr;
    }
}
