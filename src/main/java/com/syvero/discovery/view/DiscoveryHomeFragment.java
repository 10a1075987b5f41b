/*
 * Hosts the discovery home screen. It creates DiscoveryHomePresenter, inflates the layout, wires
 * one throttled click listener and a scroll listener, and forwards each presenter update to the
 * DiscoveryHomeFragmentView it contains. Scrolling switches the overlay search bar between a
 * transparent style near the top and a filled style further down, and sets the status bar colour
 * mode to match. The flag field links onStop to onResume: mPresenter.init() runs on the first
 * resume after creation, and again on a resume after the app has gone to the background, with the
 * view's timer status set to true on that stop and false on the resume.
 */
package com.syvero.discovery.view;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.discovery.presenter.DiscoveryHomePresenter;
import com.syvero.discovery.util.DiscoveryBasicOnClickListener;
import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeFragment extends BaseFragment implements DiscoveryHomeContract.View {

    private DiscoveryHomeFragmentView mDiscoveryView;

    private DiscoveryHomeContract.Presenter mPresenter;

    private RelativeLayout searchBar;

    private View fakeStatusBar;
    private ImageView voiceSearchIcon;
    private ImageView searchIcon;
    private TextView searchText;
    private FrameLayout searchNodeOut;
    private View voiceSearchViewUp;
    private View voiceSearchDivision;

    /**
     * Set to true when the content view is built and when onStop finds the app out of the
     * foreground. onResume consumes it to call mPresenter.init() once and then resets it.
     */
    private boolean flag = false;
    /**
     * This is the value returned by statusBarColorMode(). It is 3 while the scroll offset is under
     * 10, and 1 from 10 up to just below the search bar height. Past the bar height it is not
     * changed, so it keeps whatever it was last set to.
     */
    private int statusBarMode = 3;
    /**
     * Records which style changeSearchBar last applied, so that onResume can reapply the matching
     * search bar background.
     */
    private boolean mIsTop = true;

    /**
     * One shared listener, set on the discovery view, the voice search button and the outer search
     * bar. It dispatches on view id and inherits the 500 ms repeat-click guard from
     * DiscoveryBasicOnClickListener.
     */
    private final DiscoveryBasicOnClickListener onClickListener = new DiscoveryBasicOnClickListener() {

        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.socialVicinityNode) {
                try {
                    // Teacher items carry their bean in the plain tag, and anything that is not a
                    // DiscoveryTeacherBean is skipped by the instanceof check.
                    Object obj = v.getTag();
                    if (obj instanceof DiscoveryTeacherBean) {
                        DiscoveryTeacherBean beanTeacher = (DiscoveryTeacherBean) obj;
                        mPresenter.jumpHtml(beanTeacher.getRedirectTarget(), beanTeacher.getAppId(), null, beanTeacher);
                        // Each item jump here is followed by a behaviour record with module id
                        // "20", using the same redirect target and app id as the jump.
                        mPresenter.BehaviorRecord(beanTeacher.getRedirectTarget(), beanTeacher.getAppId(), "20");
                    }
                } catch (Exception e) {
                    // Any exception, including a null mPresenter, is caught and only logged, so a
                    // failing item leaves onClick quietly.
                    ToonLog.log_e("error", e.toString());
                }
            } else if (v.getId() == R.id.hotActivityNode) {//活动
                try {
                    // Activity items keep their bean under the keyed tag R.id.circle_rss_tag1_id
                    // rather than the plain tag.
                    Object obj = v.getTag(R.id.circle_rss_tag1_id);
                    if (obj instanceof DiscoveryHotActivityBean) {
                        DiscoveryHotActivityBean beanHot = (DiscoveryHotActivityBean) obj;
                        mPresenter.jumpHtml(beanHot.getRedirectTarget(), beanHot.getAppId(), null, beanHot);
                        mPresenter.BehaviorRecord(beanHot.getRedirectTarget(), beanHot.getAppId(), "20");
                        //神策统计
                        try {
                            // The FActivitySee analytics event carries the activity's id, title
                            // and target url. A JSONException here is only printed, and the jump
                            // and record above have already been made.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("activity_id", beanHot.getAppId());
                            jsonObject.put("activity_title", beanHot.getName());
                            jsonObject.put("activity_url", beanHot.getRedirectTarget());
                            SensorsDataUtils.track("FActivitySee", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    ToonLog.log_e("error", e.toString());
                }

            } else if (v.getId() == R.id.moreView) {//更多
                try {
                    mPresenter.moreViewClick(v);
                } catch (Exception e) {
                    ToonLog.log_e("error", e.toString());
                }
            } else if (v.getId() == R.id.searchNodeOut) {//搜索
                // This branch has no try/catch of its own, so an exception from openSearchActivity
                // propagates out of onClick.
                mPresenter.openSearchActivity();
            } else if (v.getId() == R.id.agency_home_banner_view_id) {//banner图
                Object obj = v.getTag();
                if (obj instanceof DiscoveryHomeBannerBean) {
                    DiscoveryHomeBannerBean bean = (DiscoveryHomeBannerBean) obj;
                    // An empty redirect target skips the jump and the behaviour record, but the
                    // Fbanner event below is still tracked with that empty target.
                    if (bean != null && !TextUtils.isEmpty(bean.getRedirectTarget())) {
                        mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                        mPresenter.BehaviorRecord(bean.getRedirectTarget(), bean.getAppId(), "20");
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("bannerUrl", bean.getRedirectTarget());
                        SensorsDataUtils.track("Fbanner", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (v.getId() == R.id.voicesearchviewup) {
                if (mPresenter != null) {
                    mPresenter.voiceSearch();
                }
            }

        }
    };


    @Override
    protected Header onCreateHeader(RelativeLayout titleLayout) {
        // The header is built with a title but its layout is hidden, and onCreateContentView hides
        // the header as well, so no title bar is shown.
        titleLayout.setVisibility(View.GONE);
        Header.Builder mHeaderBuilder = new Header.Builder(getActivity(), titleLayout);
        mHeaderBuilder.setTitle(R.string.main_app_social);
        hideDivideLine();
        return mHeaderBuilder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // The presenter exists before the views are looked up and is handed to mDiscoveryView only
        // after initView has assigned that field.
        mPresenter = new DiscoveryHomePresenter(this);
        final View view = View.inflate(getContext(),
                R.layout.fragment_home_discovery_view_new_new, null);
        initView(view);
        initListener();
        mDiscoveryView.setPresenter(mPresenter);
        mDiscoveryView.setFocusable(true);
        mDiscoveryView.setFocusableInTouchMode(true);
        mDiscoveryView.requestFocus();
        // Marks mPresenter.init() as still due, so the first onResume runs it.
        flag = true;
        // This reads searchNodeOut and fakeStatusBar, so it must come after initView.
        // changeSearchBar(false) then applies the top-of-page style before any scroll event
        // arrives.
        fitSysWindowIfNecessary();
        changeSearchBar(false);
        setTopPlaceholderVisibility(View.GONE);
        return view;
    }

    public void initView(View view) {
        mDiscoveryView = view.findViewById(R.id.discovery_home_fragment);
        voiceSearchViewUp = view.findViewById(R.id.voicesearchviewup);
        searchBar = view.findViewById(R.id.searchBar);
        voiceSearchDivision = view.findViewById(R.id.voiceSearchDivision);
        fakeStatusBar = view.findViewById(R.id.fakeStatusBar);
        voiceSearchIcon = view.findViewById(R.id.voiceSearchIcon);
        searchIcon = view.findViewById(R.id.searchIcon);
        searchText = view.findViewById(R.id.searchText);
        searchNodeOut = view.findViewById(R.id.searchNodeOut);
    }

    public void initListener() {
        mDiscoveryView.setOnClickListener(onClickListener);
        voiceSearchViewUp.setOnClickListener(onClickListener);
        searchNodeOut.setOnClickListener(onClickListener);
        mDiscoveryView.setOnScrollChangedListener(new DiscoveryHomeFragmentView.ScrollChangedCallBack() {
            @Override
            public void onChange(int l, int t, int oldl, int oldt) {
                // The measured height is 0 before the first layout pass. In that case any t
                // satisfies t >= 0, so the first branch runs and alpha stays at 1.
                int outSearchHeight = searchNodeOut.getMeasuredHeight();
                // Example with a 150-pixel bar: t = 200 keeps alpha at 1 and leaves the style and
                // mode as they were. t = 75 applies the filled style with alpha 0.5 and mode 1. t
                // = 5 restores the transparent style with alpha 1 and mode 3.
                if (t >= outSearchHeight) {
                    searchNodeOut.setAlpha(1);
                } else if (t >= 10) {
                    changeSearchBar(true);
                    // The float cast comes before the division, so the alpha is a fraction:
                    // integer division would give 0 for every t below the bar height.
                    searchNodeOut.setAlpha((float) t / outSearchHeight);
                    statusBarMode = 1;
                    // statusBarMode is assigned before refreshStatusBar, and statusBarColorMode()
                    // returns that field. Every scroll event in this range repeats the restyle and
                    // the refresh.
                    refreshStatusBar();
                } else {
                    changeSearchBar(false);
                    searchNodeOut.setAlpha(1);
                    statusBarMode = 3;
                    refreshStatusBar();
                }
            }
        });
    }


    @Override
    protected int statusBarColorMode() {
        return statusBarMode;
    }

    @Override
    public void changeSearchBar(Boolean style) {
        // Comparing the Boolean with true unboxes it, so a null argument throws
        // NullPointerException.
        if (style == true) {
            // Filled style: the theme's title colour behind the bar, a gray rounded box, and the
            // darker voice and search icons.
            searchNodeOut.setBackgroundColor(ThemeUtil.getTitleBgColor());
            searchBar.setBackgroundResource(R.drawable.shape_round_reck_gray_bg);
            voiceSearchDivision.setBackgroundResource(R.color.color_B0B0B0);
            voiceSearchIcon.setImageResource(R.drawable.common_search_voice);
            searchIcon.setImageResource(R.drawable.icon_discovery_main_search_bg_deep);
            searchText.setTextColor(this.getResources().getColor(R.color.c8));
            mIsTop = false;
        } else {
            // Transparent style: no background behind the bar, a transparent rounded box, white
            // icons, and c20 for both the text and the divider.
            searchNodeOut.setBackgroundColor(this.getResources().getColor(R.color.transparent));
            searchBar.setBackgroundResource(R.drawable.shape_round_reck_trans_bg);
            voiceSearchDivision.setBackgroundResource(R.color.c20);
            voiceSearchIcon.setImageResource(R.drawable.voice_search_icon);
            searchIcon.setImageResource(R.drawable.icon_discovery_main_search_bg_white);
            searchText.setTextColor(this.getResources().getColor(R.color.c20));
            mIsTop = true;
        }
    }

    private void fitSysWindowIfNecessary() {
        // Runs only on API level 21 and above. It pushes the search content down by the status bar
        // height and gives the fake status bar view that same height.
        if (Build.VERSION.SDK_INT >= 21) {
            int height = ScreenUtil.getStatusBarHeight();
            View contentView = searchNodeOut.findViewById(R.id.searchNodeOutContent);
            FrameLayout.LayoutParams outSearch = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // The margin is increased with +=, so each call adds the height again. It is called
            // only from onCreateContentView, once per content view.
            outSearch.topMargin += height;
            contentView.setLayoutParams(outSearch);
            ViewGroup.LayoutParams layoutParamsInSearch = fakeStatusBar.getLayoutParams();
            layoutParamsInSearch.height = height;
            fakeStatusBar.setLayoutParams(layoutParamsInSearch);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flag) {
            // The timer status is set to false here and to true in onStop when the app has left
            // the foreground. destroyTimer in onDestroy ends the timer.
            mDiscoveryView.setTimerStatus(false);
            mPresenter.init();
            flag = false;
        }
        // Only the background colour is reapplied here, and ThemeUtil.getTitleBgColor() is read
        // again on each resume.
        if (!mIsTop) {
            searchNodeOut.setBackgroundColor(ThemeUtil.getTitleBgColor());
        } else {
            searchNodeOut.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the app is still in the foreground, the timer and flag are left untouched, so the
        // next onResume does not call init() again.
        if (!isAppOnForeground()) {
            mDiscoveryView.setTimerStatus(true);
            flag = true;
        }
    }

    @Override
    public boolean isAppOnForeground() {
        return AppContextUtils.isAppOnForeground();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        // mDiscoveryView is set to null after destroyTimer, so the update methods below must not
        // be called after onDestroy.
        if (mDiscoveryView != null) {
            mDiscoveryView.destroyTimer();
            mDiscoveryView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(DiscoveryHomeContract.Presenter presenter) {
        // This replaces the presenter created in onCreateContentView. mDiscoveryView is not given
        // the new one here.
        mPresenter = presenter;
    }

    @Override
    public void updateAppMenuView(List<DiscoveryColumnBean> ms) {
        // This and the update methods that follow only forward to mDiscoveryView, so they rely on
        // onCreateContentView having run.
        mDiscoveryView.updateAppMenuView(ms);
    }

    @Override
    public void updateBannerView(List<DiscoveryHomeBannerBean> ms) {
        mDiscoveryView.updateBannerView(ms);
    }

    @Override
    public void updateHotView(List<DiscoveryHomeHotBeans> ms) {
        mDiscoveryView.updateHotView(ms);
    }

    @Override
    public void updateListView(List<DiscoveryHomeConfigsBean> configsBeen, List<DiscoveryHotActivityBean> beanList,
                               List<DiscoveryServiceBean> serviceList, List<DiscoveryTeacherBean> teacherList,
                               List<DiscoveryMasterBean> masterList, List<DiscoveryHomeAboutFastBeans> fastBeen) {
        mDiscoveryView.updateListView(configsBeen, beanList, serviceList, teacherList, masterList, fastBeen);

    }

    @Override
    public void updateGroupView(List<DiscoveryRecommendedGroupBean> groupList, String title) {
        mDiscoveryView.updateGroupView(groupList, title);
    }

    @Override
    public void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> data) {
        mDiscoveryView.setDiscoveryHomeModel(data);
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns null when the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void setViewState(boolean viewState) {
        // The presenter's viewState flag is passed straight to showViewByState.
        mDiscoveryView.showViewByState(viewState);
    }

}
