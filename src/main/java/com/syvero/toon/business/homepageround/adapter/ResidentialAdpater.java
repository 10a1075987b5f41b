/*
 * Pages content for a residential-area screen in a ViewPager, building each page by hand in
 * instantiateItem according to a fixed type. Type 0 shows banner images, type 1 a grid of up to
 * ten portal shortcuts, and type 2 a recommended activity with title, price and start time. Each
 * element of the data list is one page and is cast to the class that type expects. Taps go through
 * throttled listeners to one of two methods, both of which open the link through the app provider
 * under the user's default card, looked up lazily and cached. openHtml wraps the link in a routing
 * URL that carries the POI as JSON, and openToonProtocol passes the link unchanged.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaBannerItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaInputPoi;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaRecommendItem;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ResidentialAdpater<T> extends PagerAdapter {

    private Context mContext;
    /**
     * Selects both the page layout and the class each mDataList element is cast to; see
     * instantiateItem.
     */
    private int mType;
    /**
     * Shared by every image load here; RGB_565 stores bitmaps without alpha at two bytes per
     * pixel.
     */
    private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private List<T> mDataList;
    /**
     * Fixed at construction from dataList.size(), so later changes to the list do not change the
     * page count.
     */
    private int mCount;
    /**
     * Cached default card feed id; while it is empty or null, the next open looks it up again.
     */
    private String mDefaultCard = "";
    private ResidentialAreaInputPoi poi;
    /**
     * Total portal item count set by the caller; at 5 or fewer the second portal row is hidden,
     * and the default of 0 keeps it hidden until setPortalCount is called.
     */
    private int mPortalCount = 0 ;
    public ResidentialAdpater(Context context, int type, List<T> dataList,ResidentialAreaInputPoi poi) {
        mContext = context;
        mType = type;
        mDataList = dataList;
        mCount = dataList.size();
        this.poi = poi ;
    }

    public void setPortalCount(int count){
        mPortalCount = count ;
    }

    /**
     * Returns the feed id of the first card of type "0", or failing that the first of type "1", or
     * null when neither list has a card.
     */
    private String getmDefaultCard() {
        String feedId = null;
        List<TNPFeed> persionList = FeedCardProvider.getInstance().getMyCardsByType("0");
        if(persionList != null && persionList.size() > 0){//个人
            feedId = persionList.get(0).getFeedId();
        }else {
            List<TNPFeed> staffList = FeedCardProvider.getInstance().getMyCardsByType("1");
            if(staffList != null && staffList.size() > 0){//机构
                feedId = staffList.get(0).getFeedId();
            }
        }
        return feedId;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps positions past the end back into the data: with 3 pages, position 4 maps to 1, and
        // the wrapped index is used from here on.
        position = position % mCount;
        View view = null;
        // Elements are cast without checks, so the list must hold the class this type expects or
        // the cast fails here.
        switch (mType) {
            case 0://banner
                view = LayoutInflater.from(mContext).inflate(R.layout.item_resid_banner_view, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.item_resid_banner_imageview);
                final ResidentialAreaBannerItem item = (ResidentialAreaBannerItem) mDataList.get(position);
                ToonImageLoader.getInstance().displayImage(item.getUrl(), imageView, mConfig,new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        TNBLogUtil.info("banner:下载图片成功 size="+loadedImage.getWidth() +"  "+loadedImage.getHeight());
                        // Also sets the loaded bitmap as the background of the view the loader
                        // reports; failures and cancellations are ignored.
                        view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                imageView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if(!TextUtils.isEmpty(item.getSrc())) {
                            // Banner taps with an empty src do nothing.
                            openHtml(item.getSrc(),"128");
                        }
                    }
                });
                break;
            case 1://portal
                view = LayoutInflater.from(mContext).inflate(R.layout.item_resid_portal_views, null);
                LinearLayout second = (LinearLayout) view.findViewById(R.id.item_resid_portal_second);
                // Example: with mPortalCount 7 the second row is shown, and with 5 it stays gone.
                if(mPortalCount <= 5){
                    second.setVisibility(View.GONE);
                }else {
                    second.setVisibility(View.VISIBLE);
                }
                List<ResidentialAreaPortalItem> tempList = (List<ResidentialAreaPortalItem>) mDataList.get(position);
                int size = tempList.size();
                // Ten fixed slots addressed by item index, so a page list must hold at most ten
                // items.
                View[] views = new View[10];
                views[0] = view.findViewById(R.id.item_resid_portal_item0);
                views[1] = view.findViewById(R.id.item_resid_portal_item1);
                views[2] = view.findViewById(R.id.item_resid_portal_item2);
                views[3] = view.findViewById(R.id.item_resid_portal_item3);
                views[4] = view.findViewById(R.id.item_resid_portal_item4);
                views[5] = view.findViewById(R.id.item_resid_portal_item5);
                views[6] = view.findViewById(R.id.item_resid_portal_item6);
                views[7] = view.findViewById(R.id.item_resid_portal_item7);
                views[8] = view.findViewById(R.id.item_resid_portal_item8);
                views[9] = view.findViewById(R.id.item_resid_portal_item9);
                for(int i = 0;i<size;i++){
                    views[i].setVisibility(View.VISIBLE);
                    hanlePortalItem(views[i],tempList.get(i));
                }
                for(int j = size;j<10;j++){
                    // INVISIBLE rather than GONE keeps unused slots taking space, and clearing the
                    // listener stops them reacting to taps.
                    views[j].setVisibility(View.INVISIBLE);
                    views[j].setOnClickListener(null);
                }
                break;
            case 2://推荐
                view = LayoutInflater.from(mContext).inflate(R.layout.item_resid_recommend_view, null);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.item_resid_recommend_icon);
                TextView recommendTitleView = (TextView) view.findViewById(R.id.item_resid_recommend_title);
                TextView recommendPriceView = (TextView) view.findViewById(R.id.item_resid_recommend_price);
                TextView recommendTimeView = (TextView) view.findViewById(R.id.item_resid_recommend_time);
                final ResidentialAreaRecommendItem portalItem = (ResidentialAreaRecommendItem) mDataList.get(position);
                ToonImageLoader.getInstance().displayImage(portalItem.getImg(), imageView2, mConfig, new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        TNBLogUtil.info("社区活动:下载图片成功 size="+loadedImage.getWidth() +"  "+loadedImage.getHeight());
                        view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                recommendTitleView.setText(portalItem.getTitle());
                recommendPriceView.setText("活动费用:" + portalItem.getPrice_txt());
                recommendTimeView.setText("活动开始时间:" + portalItem.getStm());
                // The whole page view is clickable, not just the image; an empty URL is ignored.
                view.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if(!TextUtils.isEmpty(portalItem.getUrl())) {
                            openHtml(portalItem.getUrl(),"128");
                        }
                    }
                });
                break;
        }
        // Index 0 puts the new page first among the container's children, and the same view is
        // returned as the page key.
        container.addView(view, 0);
        return view;
    }

    /**
     * Fills one portal slot with its name and icon and wires its tap; it is called only for slots
     * that hold an item.
     */
    private void hanlePortalItem(View itemView,final ResidentialAreaPortalItem item) {
        TextView nameView = (TextView) itemView.findViewById(R.id.item_resid_portal_gridview_name);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.tem_resid_portal_gridview_icon);
        itemView.setVisibility(View.VISIBLE);
        nameView.setText(item.getName());
        ToonImageLoader.getInstance().displayImage(item.getIcon(), iconView, mConfig, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                TNBLogUtil.info("portal:下载图片成功 size="+loadedImage.getWidth() +"  "+loadedImage.getHeight());
                view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Only type "2" goes through openToonProtocol unchanged; any other type, null
                // included, is opened through openHtml's routing URL.
                if ("2".equals(item.getType())) {//原生页面跳转
                    if(!TextUtils.isEmpty(item.getUrl())) {
                        openToonProtocol(item.getUrl());
                    }
                } else {//H5
                    if(!TextUtils.isEmpty(item.getUrl())) {
                        openHtml(item.getUrl(),"128");
                    }
                }
            }
        });
    }


    private void openHtml(String linkUrl,String appId) {
        // Looks up the default card only when none is cached yet.
        if(TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        TNBLogUtil.info("默认名片feedid="+ mDefaultCard);
        String url = "";
        try {
            // The link is URL-encoded as UTF-8 and then Base64-encoded so it travels as one query
            // value, and poi is serialized with Gson and appended as JSON; if the encoding call
            // throws, url stays empty and the app is still opened.
            url = "http://portal.example/api/index/route?url=" + new String(Base64.encode(URLEncoder.encode(linkUrl,"UTF-8").getBytes())) + "&poi=" + new GsonBuilder().create().toJson(poi);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The default card feed id fills the first two arguments; visitType 1 and the card's
        // aspect, turned into a String, are set after construction.
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, url, null, null, true,0);
        info.visitType = 1;
        info.aspect = ""+BasicProvider.getInstance().getAspect(mDefaultCard, mDefaultCard);
        // appId is whatever the caller passes; every caller in this class passes the same fixed
        // string.
        info.appId = appId;
        IAppProvider appProvider = PublicProviderUtils.getProvider(
                IAppProvider.class);
        if (appProvider != null) {
            // mContext must be an Activity for this cast, and when no IAppProvider is available
            // the tap does nothing.
            appProvider.openAppDisplay((Activity)mContext,info);
        }
    }

    /**
     * Follows the same steps as openHtml, but passes the link directly as the URL and sets no
     * appId.
     */
    private void openToonProtocol(String linkUrl){
        if(TextUtils.isEmpty(mDefaultCard)) {
            mDefaultCard = getmDefaultCard();
        }
        TNBLogUtil.info("默认名片feedid="+ mDefaultCard);
        OpenAppInfo info = new OpenAppInfo(mDefaultCard, mDefaultCard, null, null, linkUrl, null, null, true,0);
        info.visitType = 1;
        info.aspect = ""+BasicProvider.getInstance().getAspect(mDefaultCard, mDefaultCard);
        IAppProvider appProvider = PublicProviderUtils.getProvider(
                IAppProvider.class);
        if (appProvider != null) {
            appProvider.openAppDisplay((Activity)mContext,info);
        }
    }
}
