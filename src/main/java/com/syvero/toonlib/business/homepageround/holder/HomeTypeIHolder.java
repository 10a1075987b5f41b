/*
 * Binds a headline row: a left image that sends the main screen a tab index through the router,
 * and a marquee that flips through headlines in pairs. setToplineList has to run before
 * bindHolder, because bindHolder hands the stored pair list to a new ComplexViewMFHeadline
 * factory. That factory also receives the shared click callback for the headlines.
 */
package com.syvero.toonlib.business.homepageround.holder;

import android.content.Context;
import android.text.TextUtils;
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
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineTwoBean;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.ComplexViewMFHeadline;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类型I  头条广告
 */
public class HomeTypeIHolder extends HomepageBaseHolder {


    private MarqueeView mSwitcher;
    private ImageView imageView;
    private View lineview;
    /**
     * 像switMarqueeFactory传递的头条集合
     */
    private List<ToplineTwoBean> toplineList;
    private ToonDisplayImageConfig avatarOption;
    public HomeTypeIHolder(View itemView, Context context, OnItemClickAPP apponclick) {
        super(itemView, context, apponclick);
        mSwitcher = (MarqueeView) itemView.findViewById(R.id.switcher);
        imageView = (ImageView) itemView.findViewById(R.id.iv_icon);
        lineview = ViewHolder.get(itemView,R.id.lineview);
        // While loading, the headline default image shows; an empty address or a failed load shows
        // gray instead.
        avatarOption = new ToonDisplayImageConfig.Builder().showImageOnLoading(R.drawable.icon_bj_topline)
                .showImageForEmptyUri(R.drawable.default_gray)
                .showImageOnFail(R.drawable.default_gray)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }



    @Override
    public void bindHolder(AppGroupsBean appBean,int pos) {
        super.bindHolder(appBean,pos);
        if (pos == 0){
            lineview.setVisibility(View.GONE);
        }else{
            lineview.setVisibility(View.VISIBLE);
        }
        // With no image address, the headline default image is set directly instead of going
        // through the loader.
        if (!TextUtils.isEmpty(appBean.getImg())) {
            ToonImageLoader.getInstance().displayImage(appBean.getImg(), imageView, avatarOption);
        } else {
            imageView.setImageResource(R.drawable.icon_bj_topline);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The map carries the context and the integer 3 under "index" to the mainProvider
                // route, and call() runs the route.
                HashMap<String, Object> params = new HashMap<>();
                params.put("context", mContext);
                params.put("index", 3);
                AndroidRouter.open("toon", "mainProvider", "/switchMainActivityForTab", params).call();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        MarqueeFactory<RelativeLayout, ToplineTwoBean> marqueeFactory = new ComplexViewMFHeadline(mContext);
        ((ComplexViewMFHeadline)marqueeFactory).setApponclick(mApponclick);
        // Passes the list built by the last setToplineList call; it is null if that method never
        // ran on this holder.
        marqueeFactory.setData(toplineList);
        mSwitcher.setMarqueeFactory(marqueeFactory);
        mSwitcher.startFlipping();
    }

    public void setToplineList(List<ToplineBean> data) {
        // The list is created once and cleared on each call, so the same instance is reused and no
        // pairs from an earlier call remain.
        if (toplineList == null) {
            toplineList = new ArrayList<>();
        }
        toplineList.clear();
        if (data != null && data.size() != 0){
            // 每两条头条合并为一项，奇数个时最后一项下方补第一条
            int count = (int) Math.ceil(data.size() / 2.0);
            int listCount = data.size();
            for (int i = 0; i < count; i++) {
                ToplineTwoBean bean = new ToplineTwoBean();
                bean.setToplineTop(data.get(i * 2));
                if (i * 2 + 1 < listCount) {
                    bean.setToplineBotoom(data.get(i * 2 + 1));
                } else {
                    // The i != 0 check skips the fill for the first pair, so a single headline
                    // gets no bottom item.
                    if (i != 0) {
                        bean.setToplineBotoom(data.get(0));
                    }
                }
                toplineList.add(bean);
            }
        }
    }
}
