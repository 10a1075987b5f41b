/*
 * Feeds a list that shows search history, nearby results or keyword search results, chosen by the
 * data_type passed to the constructor. Each DocsBean reports its own view type. Type 0 draws a
 * place row with name, address, optional badges, a tag and an image, while any other value draws a
 * placeholder whose icon depends on a sentinel name. The adapter keeps the caller's list rather
 * than a copy, so setData and clearList act on that same list. notifyDataSetChanged also refreshes
 * nowTime, the reference moment for getTime.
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
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 顶部搜索后列表,用于历史搜索和圈搜索结果
 */
public class SelectCommunitySearchAdapter extends BaseAdapter {

    /**
     * Modes for data_type. Only DATA_TYPE_ROUND writes a distance into the tag. DATA_TYPE_HISTORY
     * leaves the tag as the layout or recycled row has it, and any other mode hides it.
     */
    public static final int DATA_TYPE_HISTORY = 1;
    public static final int DATA_TYPE_ROUND = 2;
    public static final int DATA_TYPE_SEARCH = 3;

    private List<OpenSearchResponse.DocsBean> roundData;

    private Context context;
    private ToonDisplayImageConfig mOptions;
    private long nowTime;

    private final int VIEW_TYPE_COUNT = 2;

    /**
     * Items whose type code equals this value get the level and feature badges; all other items
     * have both badges hidden.
     */
    private String type = "090000";

    /**
     * 判断路餐信息列表类型
     */
    private final int VIEW_TYPE_DATA = 0;
    public final int VIEW_TYPE_EMPTY = 1;

    /**
     * Spans in milliseconds used by getTime: 365 days, 30 days, one day and one hour.
     */
    private final long year = 31536000000L;
    private final long month = 2592000000L;
    private final long day = 86400000L;
    private final long hour = 3600000L;

    private int data_type;

    public SelectCommunitySearchAdapter(Context context, List<OpenSearchResponse.DocsBean> roundData, int datatype) {
        data_type = datatype;
        this.context = context;
        this.roundData = roundData;
        // The same placeholder drawable is used for an empty URL, while loading and on failure.
        // Loaded images are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_mctoon)
                .showImageOnLoading(R.drawable.default_mctoon)
                .showImageOnFail(R.drawable.default_mctoon).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public void setData(List<OpenSearchResponse.DocsBean> roundData) {
        this.roundData = roundData;
        notifyDataSetChanged();
    }

    /**
     * 清空历史记录
     */
    public void clearList() {
        // Clears the list in place, so the caller's list is emptied too. Nothing is notified when
        // the list is already null or empty.
        if (roundData != null && roundData.size() > 0) {
            roundData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }


    /**
     * 搜索服务的Item
     */
    @Override
    public OpenSearchResponse.DocsBean getItem(int position) {
        // Out-of-range positions or a null list return null rather than throwing.
        return roundData != null && position >= 0 && position < roundData.size() ? roundData.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        OpenSearchResponse.DocsBean item = getItem(position);
        // The view type is carried by the item itself. It must be 0 or 1 to fit the declared count
        // of two.
        return item.getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        return viewType == VIEW_TYPE_DATA ? getViewData(position, convertView) : getViewEmpty(position, convertView);
    }


    private View getViewEmpty(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepageround_empty, null);
        }
        OpenSearchResponse.DocsBean item = getItem(position);
        TextView tag = (TextView) ViewHolder.get(convertView, R.id.tv_empty);
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.img_empty);
        tag.setText(item.getAddress());
        String name = item.getName();
        // A missing or unknown name falls back to the GPS icon, the same as "openGps". The message
        // text always comes from the item's address.
        int imgResId = R.drawable.icon_homepageround_empty_gps;
        if ("openGps".equals(name)) {
            imgResId = R.drawable.icon_homepageround_empty_gps;
        } else if ("openNet".equals(name)) {
            imgResId = R.drawable.icon_empty_non_net;
        } else if ("emptyData".equals(name)) {
            imgResId = R.drawable.icon_empty_search;
        }
        icon.setImageResource(imgResId);
        return convertView;
    }

    public View getViewData(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homepageround_data_new, null);
        }
        OpenSearchResponse.DocsBean item = getItem(position);
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView info = (TextView) ViewHolder.get(convertView, R.id.info);
        TextView tag = (TextView) ViewHolder.get(convertView, R.id.tag);
        ImageView icon = (ImageView) ViewHolder.get(convertView, R.id.icon);
        TextView level = (TextView) ViewHolder.get(convertView, R.id.id_level);
        TextView feature = (TextView) ViewHolder.get(convertView, R.id.id_feature);
        name.setText(item.getName());
        info.setText(item.getAddress());
        String mLevel = item.getLevel();
        String mFeature = item.getFeature();

        if (type.equals(item.getTypeCode())) {
            // A level that is empty, "未知" or "未评级" hides the level badge, and a feature that is
            // empty, "非医保" or "非医" hides the feature badge. Both branches set visibility, so
            // recycled rows never keep stale badges.
            if (TextUtils.isEmpty(mLevel) || "未知".equals(mLevel) || "未评级".equals(mLevel)) {
                level.setVisibility(View.GONE);
            } else {
                level.setText(mLevel);
                level.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mFeature) || "非医保".equals(mFeature) || "非医".equals(mFeature)) {
                feature.setVisibility(View.GONE);
            } else {
                feature.setText(mFeature);
                feature.setVisibility(View.VISIBLE);
            }
        } else {
            level.setVisibility(View.GONE);
            feature.setVisibility(View.GONE);
        }
        if (data_type != DATA_TYPE_HISTORY) {
            if (data_type == DATA_TYPE_ROUND) {
                // The distance is cast to an int number of metres before formatting.
                tag.setText(handlerDistance((int) (item.getDistance())));
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        ToonImageLoader.getInstance().displayImage(item.getPictureUrl(), icon, mOptions);
        return convertView;
    }

    /**
     * Under 100 m this gives "0.1 km". Otherwise metres become kilometres with one decimal,
     * rounded half up and with no grouping: 1234 gives "1.2 km" and 1250 gives "1.3 km". If
     * formatting throws, the error is logged and an empty string is returned.
     */
    private String handlerDistance(int distanceInMeters) {
        String data = "0.1 km";
        if (distanceInMeters < 100) {
            return data;
        } else {
            DecimalFormat numberFormat = new DecimalFormat("0.0");
            numberFormat.setGroupingUsed(false);
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);

            StringBuilder builder = new StringBuilder();
            double doubleDistance = (distanceInMeters / 1000.0);
            try {
                builder.append(numberFormat.format(doubleDistance));
                builder.append(" km");
            } catch (Exception e) {
                ToonLog.log_e("HOME PAGE ROUND ", distanceInMeters + " not to double");
            }
            return builder.toString();
        }
    }

    /**
     * 时间戳转换成多少年/月/天/小时前
     */
    private String getTime(long dateLong) {
        // Picks the largest span that the age exceeds and divides by it. An age of 90,000,000 ms
        // exceeds a day but not 30 days, giving "1 天前", and ages up to one hour give "1 小时内". Ages
        // are measured from nowTime, set at the last notifyDataSetChanged.
        String time;
        long dirTime = nowTime - dateLong;
        if (dirTime > year) {
            long timecount = dirTime / year;
            time = timecount + " 年前";
        } else if (dirTime > month) {
            long timecount = dirTime / month;
            time = timecount + " 月前";
        } else if (dirTime > day) {
            long timecount = dirTime / day;
            time = timecount + " 天前";
        } else if (dirTime > hour) {
            long timecount = dirTime / hour;
            time = timecount + " 小时前";
        } else {
            time = "1 小时内";
        }
        return time;
    }

    @Override
    public void notifyDataSetChanged() {
        // nowTime is updated on every data change, so ages are computed against the moment of the
        // latest refresh.
        super.notifyDataSetChanged();
        Date date = new Date();
        nowTime = date.getTime();
    }
}
