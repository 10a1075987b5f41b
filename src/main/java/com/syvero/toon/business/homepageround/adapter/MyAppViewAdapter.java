/*
 * Shows apps as cells with an icon and a name, taken from the adapter's list of FirstPageInfo.
 * setShowbg switches every cell between a plain look and one with a badge image and a background
 * drawable. The change shows when cells are next bound.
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
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

public class MyAppViewAdapter extends ArrayListAdapter<FirstPageInfo> {

    private boolean showbg;
    /**
     * One gray placeholder covers empty, loading and failed icons, with caching in memory and on
     * disk.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.default_gray)
            .showImageOnLoading(R.drawable.default_gray)
            .showImageOnFail(R.drawable.default_gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public void setShowbg(boolean showbg) {
        this.showbg = showbg;
    }

    public MyAppViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_a, null);
        }
        TextView appName = (TextView) ViewHolder.get(convertView, R.id.appName);

        ImageView appicon = (ImageView) ViewHolder.get(convertView, R.id.appicon);
        ImageView appstatus = (ImageView) ViewHolder.get(convertView, R.id.appstatus);
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // The name is written only when it is non-empty, so a recycled cell whose app has no
            // title keeps its old text.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName.setText(fpi.getAppTitle());
            }
            // A missing icon is passed as an empty string, so the loader is still called for every
            // cell that has a bean.
            String url = (!TextUtils.isEmpty(fpi.getAppIcon())) ? fpi.getAppIcon() : "";
            ToonImageLoader.getInstance().displayImage(url, appicon, mOptions);
        }

        // Both branches set the badge visibility and the background, so a recycled cell never
        // keeps the other mode's look. A resource id of 0 removes the background.
        if (showbg) {
            appstatus.setVisibility(View.VISIBLE);
            appstatus.setImageResource(R.drawable.subtract_app);
            convertView.setBackgroundResource(R.drawable.app_bg);
        } else {
            appstatus.setVisibility(View.GONE);
            convertView.setBackgroundResource(0);
        }
        return convertView;
    }
}
