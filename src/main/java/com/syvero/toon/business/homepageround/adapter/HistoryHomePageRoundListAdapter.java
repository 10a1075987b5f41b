/*
 * Lists history entries, each a Tag wrapping a search document, showing its name, address, picture
 * and a relative time from VeDate, with no divider under the last row. It also holds a static rate
 * formatter and a private helper that sorts the gap to nowTime into years, months, days or hours,
 * where nowTime is refreshed on each notifyDataSetChanged.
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
import com.syvero.toon.business.homepageround.bean.OpenSearchResponse;
import com.syvero.toon.business.homepageround.util.VeDate;
import com.syvero.toon.business.homepageround.widget.Tag;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.Date;

public class HistoryHomePageRoundListAdapter extends ArrayListAdapter<Tag> {

    /**
     * Spans in milliseconds, taking a year as 365 days and a month as 30.
     */
    private final long year = 365 * 86400000L;
    private final long month = 30 * 86400000L;
    private final long day = 86400000L;
    private final long hour = 3600000L;
    /**
     * Zero until the first notifyDataSetChanged.
     */
    private long nowTime;

    protected ToonDisplayImageConfig mOptions;

    {
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.home_page_arround)
                .showImageOnLoading(R.drawable.home_page_arround)
                .showImageOnFail(R.drawable.home_page_arround).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    public HistoryHomePageRoundListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homepageround_data_new, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView info = ViewHolder.get(convertView, R.id.info);
        TextView tag = ViewHolder.get(convertView, R.id.tag);
        ImageView icon = ViewHolder.get(convertView, R.id.icon);
        View linevie = ViewHolder.get(convertView, R.id.linevie);
        // Set on every row because rows are recycled.
        if (position == getCount() - 1) {
            linevie.setVisibility(View.GONE);
        } else {
            linevie.setVisibility(View.VISIBLE);
        }
        OpenSearchResponse.DocsBean item;
        Tag bean = (Tag) getItem(position);
        if (bean != null) {
            item = bean.getDb();
            name.setText(item.getName());
            info.setText(item.getAddress());
            // An empty history time leaves the tag text of a recycled row.
            if (!TextUtils.isEmpty(item.getHistoryTime()))
                tag.setText(VeDate.TimeAction(item.getHistoryTime()));

            ToonImageLoader.getInstance().displayImage(item.getPictureUrl(), icon, mOptions);
        }
        return convertView;
    }

    /**
     * Cuts the text to one digit after the first dot, without rounding, and maps a bare "1" to
     * "100"; other text without a dot is returned as is. Example: "4.56" gives prefix "4.", rest
     * "56" and result "4.5"; "4." leaves an empty rest, padded to "0", giving "4.0".
     */
    public static String formateRate(String rateStr) {
        if (rateStr.indexOf(".") != -1) {
            int num = rateStr.indexOf(".");
            String dianAfter = rateStr.substring(0, num + 1);
            String afterData = rateStr.replace(dianAfter, "");
            if (afterData.length() < 1) {
                afterData += "0";
            }
            rateStr = rateStr.substring(0, num) + "." + afterData.substring(0, 1);
        } else {
            if ("1".equals(rateStr)) {
                rateStr = "100";
            }
        }
        return rateStr;
    }

    /**
     * Uses strict greater-than and integer division, so a gap of exactly 365 days falls to the
     * month bucket as 365/30 = 12 months, and 3 days plus 1 ms gives 3 days. Gaps of an hour or
     * less, and negative ones, give the within-an-hour text.
     */
    private String getTime(long dateLong) {
        String str = "";
        long subtractTime = nowTime - dateLong;//历史数据时间
        if (subtractTime > year) {
            long division = subtractTime / year;
            str = division + " 年前";
        } else if (subtractTime > month) {
            long division = subtractTime / month;
            str = division + " 月前";
        } else if (subtractTime > day) {
            long division = subtractTime / day;
            str = division + " 天前";
        } else if (subtractTime > hour) {
            long division = subtractTime / hour;
            str = division + " 小时前";
        } else {
            str = "1 小时内";
        }
        return str;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Records the refresh time that getTime measures gaps against.
        Date nowdata = new Date();
        nowTime = nowdata.getTime();
    }
}
