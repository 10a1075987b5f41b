/*
 * Fragment that renders a residential-area home page from several sections: a banner pager, a
 * paged grid of portal entries, a rotating trends line, a recommend pager, two advert slots and a
 * stack of promotion rows. onCreateContentView inflates the layout and binds every child view. It
 * then picks embedded mode (address bar) or standalone mode (themed header with back button) based
 * on whether arguments exist, and creates a ResidentialAreaPresenter with the chosen input data.
 * The handle methods implement ResidentialAreaContract.View; each hides its section on a null or
 * empty list, otherwise shows and fills it, and click handlers route URLs back through the
 * presenter's openHtml. Pagers share getDotsView and setViewPageListener to build and update page
 * indicator dots, and every adapter receives the context captured at creation and the poi stored
 * by setPoi.
 */
package com.syvero.toon.business.homepageround.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.ResidentialAdpater;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaAdvertItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaBannerItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaInputPoi;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPortalTrendsItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaPromotionItem;
import com.syvero.toon.business.homepageround.bean.ResidentialAreaRecommendItem;
import com.syvero.toon.business.homepageround.contract.ResidentialAreaContract;
import com.syvero.toon.business.homepageround.presenter.ResidentialAreaPresenter;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区主页带头部的fragment
 */
public class ResidentialAreaFragment extends BaseFragment implements ResidentialAreaContract.View {

    /**
     * Portal entries per pager page; handlePortal splits its list into chunks of this size and
     * derives the page count from it.
     */
    private static final int PORTAL_COUNT = 10;
    /**
     * Width and height of each indicator dot, converted from 6dp to pixels once when the fragment
     * object is constructed.
     */
    private int dotSize = ScreenUtil.dp2px(6);
    /**
     * Set in onCreateContentView before the presenter is built; used to create adapters, inflate
     * promotion rows and make dot views.
     */
    private Context context;
    /**
     * Created in onCreateContentView, which replaces any presenter passed earlier to setPresenter;
     * released and cleared in onDestroy.
     */
    private ResidentialAreaContract.Presenter mPresenter;
    private LinearLayout mAddressParent;
    private TextView mAddressInfo;
    private ViewPager mBannerViewPager;
    private LinearLayout mBannerDotsView;
    private ViewPager mPortalViewPager;
    private LinearLayout mPortalDotsView;
    private ViewPager mRecommendViewPager;
    private LinearLayout mRecommendDotsView;
    private ImageView mAdvertLeft;
    private ImageView mAdvertRight;
    private LinearLayout mPortalTrendsParent;
    private TextView mPortalTrendsText;
    private LinearLayout mAdvertParent;
    private LinearLayout mRecommendParent;
    private FrameLayout mBannerParent;
    private LinearLayout mPromotionParent;
    private FrameLayout mPortalParent;
    private RelativeLayout mRecommendActivity;


    private boolean mIsSingle = false;
    /**
     * Community data handed to the presenter: whatever setAreaInfo stored when there are no
     * arguments, or the "communityInfo" argument otherwise.
     */
    private DetailInputFrom mInputData;
    private RelativeLayout mHeadParent;
    private ImageView mHeadImageView;
    private TextView mHeadTitle;
    private RelativeLayout mHeadLeftButton;
    /**
     * Root of the inflated layout; every findViewById in initFragment searches it, so it must be
     * assigned before that method runs.
     */
    private View mView;

    private ToonDisplayImageConfig mConfig;

    {
        // One config shared by the advert and promotion image loads: cached in memory and on disk,
        // no scaling, and RGB_565, which uses two bytes per pixel instead of four for ARGB_8888.
        mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder mBuilder = new Header.Builder(getActivity(), container);
        mBuilder.setTitle(R.string.main_app_contacts);
        Header mHeader = mBuilder.build();
        // The base-class header is built but hidden; the layout carries its own header row, which
        // is shown only in standalone mode.
        mHeader.hideHeader();
        return mHeader;
    }

    /**
     * Passed to every ResidentialAdpater the handlers build, so it should be set before they run;
     * a handler that runs earlier gives its adapter null.
     */
    private ResidentialAreaInputPoi poi;

    @Override
    public void setPoi(ResidentialAreaInputPoi poi) {
        this.poi = poi;
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    protected View onCreateContentView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_residential_area_view, null);
        // Must follow the inflate directly, because every view field used below is looked up from
        // mView here.
        initFragment();

        Bundle bundle = getArguments();
        TNBLogUtil.info("bundle==null?"+(bundle==null));
        // No arguments means the page is embedded: the address bar shows, the custom header stays
        // hidden, and mInputData keeps whatever setAreaInfo stored.
        if (bundle == null) {
            TNBLogUtil.info("不是单独的小区页面");
            //隐藏标题
            mHeadParent.setVisibility(View.GONE);
            mAddressParent.setVisibility(View.VISIBLE);
        } else {
            // Standalone mode: the argument must hold a DetailInputFrom with a non-null poi,
            // because its name becomes the header title.
            DetailInputFrom singleRabulaObject = (DetailInputFrom) bundle.getSerializable("communityInfo");
            //显示自定义标题
            mAddressParent.setVisibility(View.GONE);
            mHeadParent.setVisibility(View.VISIBLE);
            mHeadParent.setBackgroundColor(ThemeUtil.getTitleBgColor());
            mHeadTitle.setTextColor(ThemeUtil.getTitleTxtColor());
            mHeadImageView.setImageDrawable(ThemeUtil.getDrawableWithColor("common_goback",
                    "title_bar_right_icon_color"));
            mHeadTitle.setText(singleRabulaObject.getPoi().getName());
            // The back button closes the hosting activity; the throttled listener is used so rapid
            // taps are filtered.
            mHeadLeftButton.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    getActivity().finish();
                }
            });
            // Overwrites any value stored earlier through setAreaInfo.
            mInputData = singleRabulaObject;
        }
        // Captured before the presenter is created so that handler calls which build adapters,
        // rows or dots already have it.
        context = getContext();
        mPresenter = new ResidentialAreaPresenter(context, this);
        // Starts loading with the chosen input, which is still null in embedded mode if
        // setAreaInfo was never called.
        mPresenter.initData(mInputData);
        return mView;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Binds every view field from mView; mView must already be inflated or each lookup throws a
     * NullPointerException.
     */
    private void initFragment() {
        mAddressParent = (LinearLayout) mView.findViewById(R.id.residential_view_banner_address);
        mAddressInfo = (TextView) mView.findViewById(R.id.residential_view_banner_address_info);
        mBannerParent = (FrameLayout)mView.findViewById(R.id.residential_view_banner);
        mBannerViewPager = (ViewPager) mView.findViewById(R.id.residential_view_banner_viewpager);
        mBannerDotsView = (LinearLayout) mView.findViewById(R.id.residential_view_banner_dots);
        mPortalParent = (FrameLayout)mView.findViewById(R.id.residential_view_portal);
        mPortalViewPager = (ViewPager) mView.findViewById(R.id.residential_view_portal_viewpager);
        mPortalDotsView = (LinearLayout) mView.findViewById(R.id.residential_view_portal_dots);
        mPortalTrendsParent = (LinearLayout) mView.findViewById(R.id.residential_view_portal_trends);
        mPortalTrendsText = (TextView) mView.findViewById(R.id.residential_view_portal_trends_text);
        mRecommendParent = (LinearLayout)mView.findViewById(R.id.residential_view_recommend);
        mRecommendActivity = (RelativeLayout)mView.findViewById(R.id.residential_view_recommend_activity);
        mRecommendViewPager = (ViewPager) mView.findViewById(R.id.residential_view_recommend_viewpager);
        mRecommendDotsView = (LinearLayout) mView.findViewById(R.id.residential_view_recommend_dots);
        mAdvertParent = (LinearLayout)mView.findViewById(R.id.residential_view_adver);
        mAdvertLeft = (ImageView) mView.findViewById(R.id.residential_view_adver_left);
        mAdvertRight = (ImageView) mView.findViewById(R.id.residential_view_adver_right);
        mPromotionParent = (LinearLayout)mView.findViewById(R.id.residential_view_promotion);


        mHeadLeftButton = (RelativeLayout) mView.findViewById(R.id.residential_view_header_back);
        mHeadParent = (RelativeLayout) mView.findViewById(R.id.residential_view_header_parent);
        mHeadTitle = (TextView) mView.findViewById(R.id.residential_view_header_title);
        mHeadImageView = (ImageView) mView.findViewById(R.id.residential_view_header_back_image);
    }

    private String getString(String title) {
        if (title.length() > 5) {
            String target = "";
            out:
            for (int i = 5; i < title.length(); i++) {
                String tempStr = title.substring(0, i);
                if (tempStr.length() > 10 || tempStr.getBytes().length > 15) {
                    break out;
                }
                target = tempStr + "...";
            }
            title = target;
        }
        return title;
    }

    @Override
    public void handleBanner(List<ResidentialAreaBannerItem> list) {
        // A null or empty list hides both the pager and its dots.
        if (list == null || (list != null && list.size() == 0)) {
            mBannerDotsView.setVisibility(View.GONE);
            mBannerViewPager.setVisibility(View.GONE);
            return;
        }
        mBannerDotsView.setVisibility(View.VISIBLE);
        mBannerViewPager.setVisibility(View.VISIBLE);
        // Old dots are cleared before new ones are added, so repeated calls do not pile up
        // indicators.
        mBannerDotsView.removeAllViews();
        int size = list.size();
        ImageView[] dotViews = getDotsView(size, mBannerDotsView);
        //设置适配器
        ResidentialAdpater<ResidentialAreaBannerItem> mBannerAdapter = new ResidentialAdpater<>(context, 0, list, poi);
        mBannerViewPager.setAdapter(mBannerAdapter);
        setViewPageListener(size, mBannerViewPager, dotViews);
    }

    @Override
    public void handlePortal(List<ResidentialAreaPortalItem> list) {
        if (list == null || (list != null && list.size() == 0)) {
            mPortalParent.setVisibility(View.GONE);
            return;
        }
        mPortalParent.setVisibility(View.VISIBLE);
        mPortalDotsView.removeAllViews();
        int size = list.size();
        //判断内部item的个数，调整控件高度
        if (size <= 5) {
            ViewGroup.LayoutParams parmas = mPortalParent.getLayoutParams();
            parmas
                    .height = parmas.height / 2 + ScreenUtil.dp2px(25) / 2;
            mPortalParent.setLayoutParams(parmas);
        }
        List<List<ResidentialAreaPortalItem>> datalist = new ArrayList<>();
        //计算分为几页
        int count;
        // Ceiling division: 23 entries give 2 full pages plus one, so count is 3; 20 entries give
        // exactly 2.
        if (size % PORTAL_COUNT == 0) {
            count = size / PORTAL_COUNT;
        } else {
            count = size / PORTAL_COUNT + 1;
        }
        //将portal数据都放入到集合中
        List<ResidentialAreaPortalItem> tempList = new ArrayList<>();
        // Starts a new chunk at each multiple of PORTAL_COUNT after index 0 and adds the last
        // partial chunk at the final index; 23 entries yield chunks of 10, 10 and 3, matching
        // count.
        for (int i = 0; i < size; i++) {
            if (i % PORTAL_COUNT == 0 && tempList.size() > 0) {
                datalist.add(tempList);
                tempList = new ArrayList<>();
            }
            tempList.add(list.get(i));
            if (i == size - 1) {
                datalist.add(tempList);
            }
        }
        ImageView[] dotViews = getDotsView(count, mPortalDotsView);
        // Type 1 with a list of pages rather than items; the adapter also receives the total entry
        // count through setPortalCount.
        ResidentialAdpater<List<ResidentialAreaPortalItem>> mAdapter = new ResidentialAdpater<>(context, 1, datalist, poi);
        mAdapter.setPortalCount(size);
        mPortalViewPager.setAdapter(mAdapter);
        setViewPageListener(count, mPortalViewPager, dotViews);
    }

    @Override
    public void handlePortalTrends(final List<ResidentialAreaPortalTrendsItem> list) {
        if (list == null || (list != null && list.size() == 0)) {
            mPortalTrendsParent.setVisibility(View.GONE);
            return;
        }
        mPortalTrendsParent.setVisibility(View.VISIBLE);
        // Rotation starts at the first item; delayTrends then advances itself.
        delayTrends(0, list);
    }

    /**
     * 滚动显示toon动态的集合的item
     *
     * @param position
     * @param list
     */
    private void delayTrends(final int position, final List<ResidentialAreaPortalTrendsItem> list) {
        // Modulo wraps the position, so the text cycles through the list: with 3 items it shows 0,
        // 1, 2, then 3 % 3 = 0 again.
        final int index = position%list.size();
        mPortalTrendsText.setText(list.get(index).getTitle());
        // The listener captures this index, so a tap opens the URL of the title shown at that
        // moment; a blank URL does nothing.
        mPortalTrendsText.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                ResidentialAreaPortalTrendsItem item = list.get(index);
                if (!TextUtils.isEmpty(item.getUrl())) {
                    mPresenter.openHtml(null, item.getUrl(), null, "128");
                }
            }
        });
        //实现循环读取
        mPortalTrendsText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each step reposts the next one on the text view after 3000 ms with index + 1, so
                // every step schedules its successor.
                delayTrends(index + 1, list);
            }
        }, 3000);
    }

    @Override
    public void handleRecommend(List<ResidentialAreaRecommendItem> list, final String moreUrl) {
        if (list == null || (list != null && list.size() == 0)) {
            // The whole recommend block, including its more link, is hidden when there is nothing
            // to show.
            mRecommendParent.setVisibility(View.GONE);
            return;
        }
        mRecommendParent.setVisibility(View.VISIBLE);

        mRecommendDotsView.removeAllViews();
        int size = list.size();
        ImageView[] dotViews = getDotsView(size, mRecommendDotsView);

        // Type 2 marks recommend items; as with the banner, one dot is made per item.
        ResidentialAdpater<ResidentialAreaRecommendItem> mAdapter = new ResidentialAdpater<>(context, 2,
                list, poi);
        mRecommendViewPager.setAdapter(mAdapter);
        setViewPageListener(size, mRecommendViewPager, dotViews);

        // The section's activity area opens moreUrl, captured from this call, only when it is
        // non-empty.
        mRecommendActivity.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (!TextUtils.isEmpty(moreUrl)) {
                    mPresenter.openHtml(null, moreUrl, null, "128");
                }
            }
        });
    }

    @Override
    public void hanleAdvert(List<ResidentialAreaAdvertItem> list) {
        if (list == null || (list != null && list.size() == 0)) {
            mAdvertParent.setVisibility(View.GONE);
            return;
        }
        mAdvertParent.setVisibility(View.VISIBLE);
        // The first item goes to the left slot and the second, when there is one, to the right
        // slot; any further items are ignored.
        final ResidentialAreaAdvertItem leftItem = list.get(0);
        // The loaded bitmap is set as the view background rather than its image, so it stretches
        // to the slot's bounds; failed or cancelled loads leave the slot unchanged.
        ToonImageLoader.getInstance().displayImage(leftItem.getSrc(), mAdvertLeft, mConfig, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                TNBLogUtil.info("advert left:下载图片成功 size="+loadedImage.getWidth()+"  "+loadedImage.getHeight());
                view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        mAdvertLeft.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (!TextUtils.isEmpty(leftItem.getUrl())) {
                    mPresenter.openHtml(null, leftItem.getUrl(), null, "128");
                }
            }
        });
        // With a single advert the method stops here, and the right slot keeps whatever it showed
        // before.
        if (list.size() < 2) {
            return;
        }
        final ResidentialAreaAdvertItem rightItem = list.get(1);
        // Same loading and click handling as the left slot, applied to the second item.
        ToonImageLoader.getInstance().displayImage(rightItem.getSrc(), mAdvertRight, mConfig, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri,View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                TNBLogUtil.info("advert right:下载图片成功 size="+loadedImage.getWidth()+"  "+loadedImage.getHeight());
                view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        mAdvertRight.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (!TextUtils.isEmpty(rightItem.getUrl())) {
                    mPresenter.openHtml(null, rightItem.getUrl(), null, "128");
                }
            }
        });
    }

    @Override
    public void handlePromotion(List<ResidentialAreaPromotionItem> list) {
        if (list == null || (list != null && list.size() == 0)) {
            mPromotionParent.setVisibility(View.GONE);
            return;
        }
        mPromotionParent.setVisibility(View.VISIBLE);
        // Existing rows are removed first, so each call rebuilds the promotion list from scratch.
        mPromotionParent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so the image callback can log which row finished loading.
            final int positions = i;
            final ResidentialAreaPromotionItem item = list.get(i);
            View proView = LayoutInflater.from(context).inflate(R.layout.item_residential_promotion, null);
            TextView titleView = (TextView) proView.findViewById(R.id.residential_view_promotion_title);
            TextView textView = (TextView) proView.findViewById(R.id.residential_view_promotion_text);
            ImageView imageView = (ImageView) proView.findViewById(R.id.residential_view_promotion_image);
            titleView.setText(item.getTitle());
            textView.setText(item.getSubtitle());
            ToonImageLoader.getInstance().displayImage(item.getSrc(), imageView, mConfig, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    TNBLogUtil.info("promotion position="+positions+" :下载图片成功 size="+loadedImage.getWidth()+"  "+loadedImage.getHeight());
                    view.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // Tapping anywhere on the row opens the item's URL when it is present.
            proView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        mPresenter.openHtml(null, item.getUrl(), null, "128");
                    }
                }
            });
            // Only the last row gets explicit params, MATCH_PARENT both ways with a 20dp bottom
            // margin; earlier rows get the default params addView assigns.
            if (i == list.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.bottomMargin = ScreenUtil.dp2px(20);
                proView.setLayoutParams(params);
            }
            mPromotionParent.addView(proView);
        }
    }

    /**
     * 生成点点的集合，添加到dotsView中
     * @param size
     * @return
     */
    private ImageView[] getDotsView(int size, LinearLayout parent) {
        // A single page needs no indicator, so the dot row is hidden, though the dot is still
        // created so setImageBackground has an element at index 0.
        if (size == 1) {
            parent.setVisibility(View.GONE);
        }else {
            parent.setVisibility(View.VISIBLE);
        }
        ImageView[] dotViews = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = ScreenUtil.dp2px(5);
            params.rightMargin = ScreenUtil.dp2px(5);
            imageView.setLayoutParams(params);
            dotViews[i] = imageView;
            // The first dot starts blue to match the pager's initial page 0; all others start
            // gray.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.drawable.icon_residential_view_dot_blue);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.icon_residential_view_dot_gray);
            }
            parent.addView(dotViews[i]);
        }
        return dotViews;
    }

    /**
     * 动态设置点点，在图片位置改变之后调用
     * @param size
     * @param viewPager
     */
    private void setViewPageListener(final int size, ViewPager viewPager, final ImageView[] dotViews) {
        // setOnPageChangeListener replaces any listener from an earlier call, so only the latest
        // dot array is repainted on page changes.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Modulo keeps the index inside the dot array when the pager reports a position at
                // or beyond its length: with 3 dots, position 4 selects dot 1.
                setImageBackground(dotViews, position % dotViews.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置点点的状态，选中显示选中图片，其余为灰色
     * @param dotViews
     * @param selectItems
     */
    private void setImageBackground(ImageView[] dotViews, int selectItems) {
        // Every dot is repainted on each selection, so exactly one in-range index ends up blue
        // regardless of the previous state.
        for (int i = 0; i < dotViews.length; i++) {
            if (i == selectItems) {
                dotViews[i].setBackgroundResource(R.drawable.icon_residential_view_dot_blue);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.icon_residential_view_dot_gray);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoadDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoadDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and dropped, and the root view reference cleared, so the
        // fragment no longer holds either after destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mView = null;
    }

    @Override
    public void setPresenter(ResidentialAreaContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * Takes effect only when called before onCreateContentView on a fragment without arguments;
     * the arguments path overwrites it.
     */
    public void setAreaInfo(DetailInputFrom inputFrom) {
        this.mInputData = inputFrom;
    }
}
