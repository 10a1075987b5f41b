/*
 * Backs a ListView of search or nearby-result documents, in which each item decides its own layout
 * through its view type. Type 0 gets a recyclable data row showing name, address, a picture, and a
 * distance cut to one decimal place with "km" added. Level and feature badges appear only for
 * items whose type code matches the type field. Any other view type gets a freshly inflated
 * empty-state row whose icon is chosen by the item's name. setList, removeList and the overridden
 * notifyDataSetChanged all trigger a refresh, and each refresh also stamps nowTime with the
 * current clock time.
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

import java.util.Date;
import java.util.List;

public class TypeDataListAdapter extends BaseAdapter {
    public static final int DATA_TYPE_HISTORY = 1;
    public static final int DATA_TYPE_ROUND = 2;
    public static final int DATA_TYPE_SEARCH = 3;

    private final int VIEW_TYPE_COUNT = 3;
    private final int VIEW_TYPE_DATA = 0;
    public final int VIEW_TYPE_EMPTY = 1;

    public final int NULL_HEIGHT = -1;

    /**
     * Type code compared against each item's type code; only matching items can show the level and
     * feature badges.
     */
    private String type = "090000";
    private ToonDisplayImageConfig mOptions;
    private List<OpenSearchResponse.DocsBean> roundData;
    private Context context;

    private long nowTime;

    // 记录 1 Year 的毫秒数
    private final long year = 365L * 24 * 60 * 60 * 1000;
    // 记录 1 Month 的毫秒数
    private final long month = 30L * 24 * 60 * 60 * 1000;
    // 记录 1 Day 的毫秒数
    private final long day = 24 * 60 * 60 * 1000;
    // 记录 1 Hour 的毫秒数
    private final long hour = 60 * 60 * 1000;

    /**
     * Stores the caller's list reference as it is, then refreshes through the overridden
     * notifyDataSetChanged.
     */
    public void setList(List<OpenSearchResponse.DocsBean> mList) {
        this.roundData = mList;
        notifyDataSetChanged();
    }

    public List<OpenSearchResponse.DocsBean> getList() {
        return roundData;
    }

    /**
     * Clears the stored list in place, so any other holder of the same reference, such as a list
     * passed to setList or returned by getList, sees it emptied too. A null or already-empty list
     * causes no refresh.
     */
    public void removeList() {
        if (roundData != null && roundData.size() > 0) {
            roundData.clear();
            notifyDataSetChanged();
        }
    }

    private int data_type;

    /**
     * The same default drawable is used for an empty URI, while loading and on failure, and images
     * are cached in memory and on disk.
     */
    public TypeDataListAdapter(Context context, List<OpenSearchResponse.DocsBean> mData, int mType) {
        this.data_type = mType;
        this.context = context;
        this.roundData = mData;
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_beijingtoon)
                .showImageOnLoading(R.drawable.default_beijingtoon)
                .showImageOnFail(R.drawable.default_beijingtoon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * The row layout is chosen by the item itself, and ListView requires the value to lie from 0
     * up to below getViewTypeCount, which is 3.
     */
    @Override
    public int getItemViewType(int position) {
        OpenSearchResponse.DocsBean item = getItem(position);
        return item.getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    public int getCount() {
        return roundData == null ? 0 : roundData.size();
    }

    @Override
    public OpenSearchResponse.DocsBean getItem(int position) {
        return roundData != null && position >= 0 && position < roundData.size() ? roundData.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * View type 0 (VIEW_TYPE_DATA) gets a data row; any other value, such as VIEW_TYPE_EMPTY,
     * falls to the empty-state row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View holder = null;
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_DATA:
                holder = getViewData(position, convertView);
                break;
            default:
                holder = getViewEmpty(position, convertView);
                break;
        }
        return holder;
    }

    /**
     * Always inflates a new view and ignores convertView. The text comes from the item's info, and
     * the icon defaults to the GPS drawable: only the name "openNet" switches it to the no-network
     * icon.
     */
    private View getViewEmpty(int position, View convertView) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_beijing_homepageround_empty, null);
        OpenSearchResponse.DocsBean item = getItem(position);
        TextView tag = ViewHolder.get(view, R.id.tv_empty);
        ImageView icon = ViewHolder.get(view, R.id.img_empty);
        tag.setText(item.getInfo());
        String name = item.getName();
        int imgResId = R.drawable.icon_homepageround_empty_gps;
        if ("openGps".equals(name)) {
            imgResId = R.drawable.icon_homepageround_empty_gps;
        } else if ("openNet".equals(name)) {
            imgResId = R.drawable.icon_empty_non_net;
        } else if ("emptyData".equals(name)) {
            imgResId = R.drawable.icon_homepageround_empty_gps;
        }
        icon.setImageResource(imgResId);
        return view;
    }

    /**
     * Reuses convertView when given. For example, a distance of 1.234 becomes "1.2" through
     * formateRate, so the tag shows "1.2km".
     */
    public View getViewData(int position, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_beijing_community, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView info = ViewHolder.get(convertView, R.id.info);
        TextView tag = ViewHolder.get(convertView, R.id.tag);
        ImageView icon = ViewHolder.get(convertView, R.id.icon);
        TextView level = ViewHolder.get(convertView, R.id.id_level);
        TextView feature = ViewHolder.get(convertView, R.id.id_feature);

        OpenSearchResponse.DocsBean item = getItem(position);
        name.setText(item.getName());
        info.setText(item.getAddress());
        tag.setText(formateRate("" + item.getDistance()) + "km");

        String mLevel = item.getLevel();
        String mFeature = item.getFeature();
        // Badges are hidden explicitly in every case that doesn't show them, because a recycled
        // row may still have them visible from an earlier item. Level is hidden when it is empty
        // or one of the two listed placeholder values, and feature likewise.
        if (type.equals(item.getTypeCode())) {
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
        ToonImageLoader.getInstance().displayImage(item.getPictureUrl(), icon, mOptions);
        return convertView;
    }

    /**
     * Cuts the text after the first dot to exactly one digit without rounding. For "1.234" the dot
     * is at index 1, the prefix "1." is removed to leave "234", and the result is "1.2". For "3."
     * nothing follows the dot, so a "0" is padded and the result is "3.0".
     */
    public static String formateRate(String rateStr) {
        if (rateStr.indexOf(".") != -1) {
            int num = rateStr.indexOf(".");
            String dianAfter = rateStr.substring(0, num + 1);
            String afterData = rateStr.replace(dianAfter, "");
            if (afterData.length() < 1) {
                afterData = afterData + "0";
            }
            rateStr = rateStr.substring(0, num) + "." + afterData.substring(0, 1);
        } else if (rateStr == "1") {
            rateStr = "100";
        }
        return rateStr;
    }

    private String getTime(long dateLong) {
        // 用来记录转换后的时间差String
        String timeString = "";
        // 用来记录具体时间
        long timeLong = 0;
        // 获取当前时间与所需要转换时间的时间差
        long subtractTime = nowTime - dateLong;
        if (subtractTime > year) { // 如果时间间隔大于1年显示
            timeLong = subtractTime / year;
            timeString += timeLong + " 年前";
        } else if (subtractTime > month) { // 如果时间间隔大于1月显示
            timeLong = subtractTime / month;
            timeString += timeLong + " 月前";
        } else if (subtractTime > day) {       // 如果时间间隔大于1天显示
            timeLong = subtractTime / day;
            timeString += timeLong + " 天前";
        } else if (subtractTime > hour) {     // 如果时间间隔大于1小时显示
            timeLong = subtractTime / hour;
            timeString += timeLong + " 小时前";
        } else {                              // 否则显示，“1小时内”
            timeString = "1 小时内";
        }
        return timeString;
    }

    /**
     * Every refresh, including those from setList and removeList, records the current time in
     * nowTime after the base notification.
     */
    @Override
    public void notifyDataSetChanged() {
        super. notifyDataSetChanged();
        nowTime = new Date().getTime();
    }
}
