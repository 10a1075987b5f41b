/*
 * Binds a home page row made of an icon and a scrolling marquee. The icon shows the group's first
 * app and opens it through the shared click callback. The marquee is filled from the group's
 * scroll content list and sends item clicks to the same callback. A divider line is hidden at
 * position 0.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMF;
import com.syvero.toon.common.dao.entity.FirstPageInfo;

import java.util.List;

/**
 * 类型G  全景视图
 */
public class HomeTypeGHolder extends HomepageBaseHolder {


    private MarqueeView mSwitcher;
    private ImageView imageView;
    private View lineview;
    /**
     * Built once per holder: the gray default image is used while loading, for an empty address
     * and on failure, and images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig avatarOption;

    public HomeTypeGHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        mSwitcher = (MarqueeView) itemView.findViewById(R.id.switcher);
        imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        lineview = ViewHolder.get(itemView,R.id.lineview);
        avatarOption = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.default_gray)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    @Override
    public void bindHolder(final AppGroupsBean appBean, int pos) {
        super.bindHolder(appBean, pos);
        // Visibility is set in both branches because the holder is reused; setting it only for
        // position 0 would leave a reused row hidden.
        if (pos == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }
        List<ScrollContentBean> scrollContentBeanList = appBean.getScrollContentList();
        final List<FirstPageInfo> firstPageInfos = appBean.getAppInfoList();
        // Only the first app is used, for both the icon and its click. With no apps the icon shows
        // the default image and has no click.
        if (firstPageInfos != null && firstPageInfos.size() >0){
            ToonImageLoader.getInstance().displayImage(firstPageInfos.get(0).getAppIcon(), imageView, avatarOption);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    mApponclick.onitemClick(firstPageInfos.get(0));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // The listener is cleared because a reused holder could still carry the previous
            // bind's listener, which points at an old app.
            imageView.setImageResource(R.drawable.default_gray);
            imageView.setOnClickListener(null);
        }

        // A new factory is made on each bind and replaces the old one on the MarqueeView, so item
        // clicks carry data from the current group.
        MarqueeFactory<RelativeLayout, ScrollContentBean> marqueeFactory = new ComplexViewMF(mContext);
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<RelativeLayout, ScrollContentBean>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<RelativeLayout, ScrollContentBean> holder) {
                mApponclick.scrollContentClick(holder.data);
            }
        });
        // The scroll content list goes to the factory as given; a null or empty list is passed on
        // with no check here. Flipping restarts on every bind.
        marqueeFactory.setData(scrollContentBeanList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        mSwitcher.startFlipping();
    }
}
