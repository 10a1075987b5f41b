/*
 * Binds one home-page row that shows a single app. It takes the first entry of the group's app
 * list, fills the title, subtitle and icon, and sends row taps to the shared OnItemClickAPP
 * callback. The constructor looks up every child view once and builds the icon display config.
 * bindHolder runs on each recycle: it first lets the base holder record the bean and position,
 * then overwrites every view so nothing from a previously bound row is left behind.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

public class HomeTypeJHolder extends HomepageBaseHolder {

    private View lineview;
    private TextView title;
    private TextView sub;
    private ImageView appimage;
    private RelativeLayout appRl;
    /**
     * Shows a gray placeholder while loading, for an empty URI and on failure, and caches images
     * in memory and on disk.
     */
    private ToonDisplayImageConfig avatarOption;

    public HomeTypeJHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        lineview = ViewHolder.get(itemView, R.id.lineview);
        title = (TextView) ViewHolder.get(itemView, R.id.app_title);
        sub = (TextView) ViewHolder.get(itemView, R.id.app_sub);
        appimage = (ImageView) ViewHolder.get(itemView, R.id.app_img);
        appRl = (RelativeLayout) ViewHolder.get(itemView, R.id.app_rl);
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_gray)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    @Override
    public void bindHolder(final AppGroupsBean appBean, int position) {
        super.bindHolder(appBean, position);

        // The divider above the row is hidden only at adapter position 0, so the list starts
        // without a leading line; position 3, for example, shows it.
        if (position == 0) {
            lineview.setVisibility(View.GONE);
        } else {
            lineview.setVisibility(View.VISIBLE);
        }

        List<FirstPageInfo> applist = appBean.getAppInfoList();
        // An empty or null app list clears the previous row's text, icon and click listener.
        if (applist != null && applist.size() > 0) {
            final FirstPageInfo firstPageInfo = applist.get(0);
            // A null title or subtitle becomes an empty string, so the recycled view's old text is
            // replaced rather than kept.
            title.setText(firstPageInfo.getAppTitle() != null ? firstPageInfo.getAppTitle() : "");

            sub.setText(firstPageInfo.getAppSubTitle() != null ? firstPageInfo.getAppSubTitle() : "");

            // An empty or null icon URL skips the image loader entirely and clears the view
            // instead.
            if (!TextUtils.isEmpty(firstPageInfo.getAppIcon())) {
                ToonImageLoader.getInstance().displayImage(firstPageInfo.getAppIcon(), appimage,
                        avatarOption);
            } else {
                // Resource id 0 clears the icon instead of leaving a previously loaded image in
                // the recycled view.
                appimage.setImageResource(0);
            }
            // The listener is recreated on every bind and captures this row's first app, so a tap
            // reports the entry that was bound last.
            appRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApponclick.onitemClick(firstPageInfo);
                }
            });
        } else {
            title.setText("");
            sub.setText("");
            appimage.setImageResource(0);
            appRl.setOnClickListener(null);
        }
    }
}
