/*
 * Fragment for the discovery home screen. It builds a DiscoveryHomePresenter and a custom content
 * view, and forwards each presenter update to that view. Taps on banners, search, "more", nearby
 * people and hot activities go through one shared listener, which uses the view id and the type of
 * its tag to choose the action. Most targets open an app page through jumpHtml, which also submits
 * an operations log. A flag makes onResume run presenter.init() once after the view is created,
 * and again only after a stop that happened while the app was in the background.
 */
package com.syvero.toon.business.discovery.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.discovery.bean.DiscoveryColumnBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.business.discovery.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.business.discovery.bean.DiscoveryHotActivityBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMasterBean;
import com.syvero.toon.business.discovery.bean.DiscoveryMenuLayoutBean;
import com.syvero.toon.business.discovery.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.business.discovery.bean.DiscoveryServiceBean;
import com.syvero.toon.business.discovery.bean.DiscoveryTeacherBean;
import com.syvero.toon.business.discovery.contract.DiscoveryHomeContract;
import com.syvero.toon.business.discovery.presenter.DiscoveryHomePresenter;
import com.syvero.discovery.util.DiscoveryBasicOnClickListener;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.log.TNLLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeMCFragment extends BaseFragment implements DiscoveryHomeContract.View {

    /**
     * Created in onCreateContentView; setPresenter can replace it afterwards.
     */
    private DiscoveryHomeContract.Presenter mPresenter;
    private DiscoveryHomeFragmentMCView mDiscoveryView;
    /**
     * When true, the next onResume calls mPresenter.init() and then clears this flag.
     */
    private boolean flag = false;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The header is hidden, but it is still built with a title because onCreateHeader has to
        // return one.
        headerLayout.setVisibility(View.GONE);
        Header.Builder builder = new Header.Builder(getActivity(), headerLayout);
        builder.setTitle(R.string.main_app_social);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        mPresenter = new DiscoveryHomePresenter(this);
        View contentView = View.inflate(getContext(), R.layout.fragment_home_discovery_view_new_mc, null);
        mDiscoveryView = (DiscoveryHomeFragmentMCView) contentView.findViewById(R.id.discovery_home_fragment);
        // One listener serves both general clicks and the search entry; onViewClick tells them
        // apart by view id.
        mDiscoveryView.setOnClickListener(onClickListener);
        mDiscoveryView.setSearchClickListener(onClickListener);
        //设置view获取焦点
        mDiscoveryView.setFocusable(true);
        mDiscoveryView.setFocusableInTouchMode(true);
        mDiscoveryView.requestFocus();
        flag = true;
        return contentView;
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void updateMasterSexInfos(List<TNPFeed> list) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after the view is built loads the data. Later resumes reload only if
        // onStop saw the app in the background, so moving between screens inside the app does not
        // reload.
        if (flag) {
            mPresenter.init();
            flag = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the data for reload only when the app as a whole has left the foreground.
        if (!isAppOnForeground()) {
            flag = true;
        }
    }

    /**
     * 判断应用是否在前台
     */
    public boolean isAppOnForeground() {
        return AppContextUtils.isAppOnForeground();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the view reference is cleared and before the superclass
        // teardown.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mDiscoveryView = null;
        super.onDestroy();
    }


    @Override
    public void setPresenter(DiscoveryHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void updateAppMenuView(List<DiscoveryColumnBean> columnBeens) {
        // The presenter's update calls are passed straight to the custom view; updateHotView and
        // updateMasterSexInfos do nothing on this screen.
        mDiscoveryView.updateAppMenuView(columnBeens);
    }

    @Override
    public void updateBannerView(List<DiscoveryHomeBannerBean> homeBannerBeen) {
        mDiscoveryView.updateBannerView(homeBannerBeen);
    }

    @Override
    public void updateHotView(List<DiscoveryHomeHotBeans> discoveryHotBeanses) {

    }

    @Override
    public void updateListView(List<DiscoveryHomeConfigsBean> configsBeens, List<DiscoveryHotActivityBean> activityBeensList, List<DiscoveryServiceBean> bannerBeanses, List<DiscoveryTeacherBean> teacherBeensList, List<DiscoveryMasterBean> masterBeensList, List<DiscoveryHomeAboutFastBeans> fastBeen) {
        mDiscoveryView.updateListView(configsBeens, activityBeensList, bannerBeanses, teacherBeensList, masterBeensList, fastBeen);

    }

    @Override
    public void updateGroupView(List<DiscoveryRecommendedGroupBean> discoveryRecommendedGroupBeens, String title) {
        mDiscoveryView.updateGroupView(discoveryRecommendedGroupBeens, title);
    }

    //主页动态配置数据
    @Override
    public void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> configsBeens) {
        mDiscoveryView.setDiscoveryHomeModel(configsBeens);
    }

    @Override
    public Activity getCurrentActivity() {
        return getActivity();
    }

    @Override
    public void setNetWorkState(boolean isNetConnected) {
        //发现页根据网络状态
        mDiscoveryView.showViewByNetState(isNetConnected);
    }

    /**
     * Each branch checks the tag's type before using it, and catches and logs its own exceptions
     * so that a bad tag cannot crash the click.
     */
    private final DiscoveryBasicOnClickListener onClickListener = new DiscoveryBasicOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                // A banner tag can be a service bean or a banner bean, which open an app page. Any
                // other tag is treated as a dynamic menu item.
                case R.id.agency_home_banner_view_id:
                    try {
                        Object tagBanner = v.getTag();
                        if (tagBanner instanceof DiscoveryServiceBean) {
                            DiscoveryServiceBean discoveryHotBeans = (DiscoveryServiceBean) tagBanner;//所见即所得位置区域
                            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                            // Opens only when an IAppProvider is available; jumpHtml checks for
                            // the provider again before opening.
                            if (mProvider != null) {
                                jumpHtml(discoveryHotBeans.getRedirectTarget(), discoveryHotBeans.getAppId(), null);
                            }

                        } else if (tagBanner instanceof DiscoveryHomeBannerBean) {
                            DiscoveryHomeBannerBean beanBanner = (DiscoveryHomeBannerBean) tagBanner;//所见即所得位置区域
                            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                            if (mProvider != null) {
                                jumpHtml(beanBanner.getRedirectTarget(), beanBanner.getAppId(), null);
                            }
                        } else {
                            //其余按动态菜单处理
                            try {
                                // A tag of some other type throws ClassCastException here, which
                                // is caught and logged. A null tag is skipped.
                                DiscoveryMenuLayoutBean menuBean = (DiscoveryMenuLayoutBean) v.getTag();
                                if (menuBean != null) {
                                    mPresenter.dynamicMenuClick(menuBean);
                                }
                            } catch (Exception e) {
                                Log.e("error", e.toString());
                            }
                        }
                    } catch (Exception e) {
                        ToonLog.log_e("error", e.toString());
                    }
                    break;
                case R.id.searchNode:
                    // Passes the search activity class to the presenter, which handles opening it.
                    mPresenter.openSearchActivity(DiscoverySearchActivity.class);
                    break;
                case R.id.moreView:
                    try {
                        // The presenter receives the clicked view itself.
                        mPresenter.moreViewClick(v);
                    } catch (Exception e) {
                        ToonLog.log_e("error", e.toString());
                    }
                    break;
                case R.id.socialVicinityNode://社交周围名人
                    try {
                        Object tag = v.getTag();
                        if (tag instanceof DiscoveryTeacherBean) {
                            DiscoveryTeacherBean beanTeacher = (DiscoveryTeacherBean) tag;
                            //进入应用
                            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                            if (mProvider != null) {
                                jumpHtml(beanTeacher.getRedirectTarget(), beanTeacher.getAppId(), null);
                            }
                        }
                    } catch (Exception e) {
                        ToonLog.log_e("error", e.toString());
                    }
                    break;
                case R.id.hotActivityNode://热门活动
                    try {
                        // Hot activity items carry their bean under the keyed tag
                        // circle_rss_tag1_id, not the plain view tag.
                        Object tag = v.getTag(R.id.circle_rss_tag1_id);
                        if (tag instanceof DiscoveryHotActivityBean) {
                            DiscoveryHotActivityBean beanHot = (DiscoveryHotActivityBean) tag;
                            IAppProvider mProvider = PublicProviderUtils.getProvider(IAppProvider.class);
                            if (mProvider != null) {
                                jumpHtml(beanHot.getRedirectTarget(), beanHot.getAppId(), null);
                            }
                        }
                    } catch (Exception e) {
                        ToonLog.log_e("error", e.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every caller in this fragment passes a null feedId, so the feed id always comes from the
     * user's first type-"0" card, or stays unset when there is none. Unlike the hot item, this
     * always submits the operations log.
     */
    private void jumpHtml(String Url, String appId, String feedId) {
        OpenAppInfo openAppInfo = new OpenAppInfo();
        openAppInfo.url = Url;
        openAppInfo.appId = appId;
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCards = FeedCardProvider.getInstance().getMyCardsByType("0");//获取我的默认亲友号
            if (null != myCards && myCards.size() > 0 && myCards.get(0) != null) {
                openAppInfo.feedId = myCards.get(0).getFeedId();
            }

        } else {
            openAppInfo.feedId = feedId;
        }
        openAppInfo.visitType = 1;

        //打开应用
        IAppProvider provider = PublicProviderUtils.getProvider(IAppProvider.class);
        if (provider != null) {
            // The custom view's context is cast to Activity to open the page.
            provider.openAppDisplay((Activity) mDiscoveryView.getContext(), openAppInfo);
        }

        //营运日志
        JSONObject obj = new JSONObject();
        // A JSONException is only printed, and the log is still submitted with whatever fields
        // were put before the failure.
        try {
            obj.put("moduleId", "20");
            obj.put("dataId", Url);
            obj.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TNLLogger.OptInfoSubmit(mDiscoveryView.getContext(),
                "-1",
                "1",
                "", "7",
                obj.toString(), "4");
    }
}
