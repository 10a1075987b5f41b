/*
 * Builds the home screen and serves as the View half of a presenter contract. onCreateContentView
 * creates the presenter, inflates the layout, binds widgets and attaches click listeners. The
 * contract's View callbacks then fill the header, the authentication block, the card strip, the
 * app group list and the weather row. Clicks are sent back to the presenter. The last
 * authentication info, kept in userinfo, gates most click handlers. A flag set when the user jumps
 * to authentication is read by onShow, which refreshes the status once the fragment is shown
 * again. onDestroy unregisters the pedometer created by weather updates.
 */
package com.syvero.toon.business.homepageround.view;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.homepageround.adapter.HomepageDataAdapter;
import com.syvero.toon.business.homepageround.adapter.MyCardAdapter;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.LifeBean;
import com.syvero.toon.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toon.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toon.business.homepageround.presenter.CustomHomePagePresenter;
import com.syvero.toon.business.homepageround.util.PedometerManager;
import com.syvero.toon.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomHomePageFragment extends BaseFragment implements CustomHomePageContract.View, View.OnClickListener, OnItemClickAPP {
    private ScrollView scrollview;
    private CustomHomePageContract.Presenter presenter;
    private NoScrollListView mc_hplist;
    private View topview;
    private ImageView headview;
    private TextView nameText;
    private TextView integralText;
    private View rzView;
    private View myCardview;
    private HomepageDataAdapter hpAdapter;
    private MyCardAdapter rAdapter;
    private RecyclerView mycard_recycleview;
    private ToonImageLoader mImageLoader;
    private View searchhead_view;
    private TextView tv_Search;
    private ImageView iv_background;
    private TextView weatherText;
    private View already_attestation;
    private ImageView no_attestation;
    private TextView limit_iconText;
    private TextView airText;
    private TextView CityText;
    private TextView step_number;
    private PedometerManager pedomterManager;
    private LinearLayout llCityPoints;
    private ImageView weater_icon;
    private ImageView limiticon;
    private ImageView iv_ecard_change_notify;
    private int bjtypeCode = -1;
    private int citytypeCode = -1;
    /**
     * Last status code from setUserApproveStatus; it stays empty until the first non-null status
     * arrives.
     */
    private String statusCode = "";
    /**
     * 是否从H5认证页面过来执行onShow的操作
     */
    private boolean isFromH5ForAuth = false;
    /**
     * 是否fragment被隐藏
     */
    private boolean isHideFragment = true;
    private float mFirstPosition;
    private boolean mScaling = false;
    /**
     * Last non-null audit info. It is null until the first status arrives, and the card, head and
     * city-points clicks do nothing while it is null.
     */
    private TNPUserNewAuditInfo userinfo;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        // The base header container is hidden and no Header is returned, so this screen shows only
        // its own top area.
        relativeLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // On API 19 and above, the base fragment's divider and top view are hidden as well.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mDivideLine.setVisibility(View.GONE);
            mViewTop.setVisibility(View.GONE);
        }
        // The presenter must exist before the list adapter below, because HomepageDataAdapter is
        // constructed with it.
        presenter = new CustomHomePagePresenter(this,getActivity());
        View view = View.inflate(getContext(), R.layout.activity_custom_homepage,null);
        tv_Search = (TextView) view.findViewById(R.id.searchText);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mc_hplist = (NoScrollListView) view.findViewById(R.id.mc_hplist);
        hpAdapter = new HomepageDataAdapter(getContext(),presenter);
        hpAdapter.setOnItemClickApp(this);
        mc_hplist.setAdapter(hpAdapter);
        CityText = (TextView) view.findViewById(R.id.CityText);
        // The city label is overwritten only when the current version object exists and returns a
        // non-empty name; otherwise the layout's default text stays.
        VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null && !TextUtils.isEmpty(mUtils.getCityName(getContext()))) {
            CityText.setText(mUtils.getCityName(getContext()));
        }
        // Order matters: initOnClick dereferences views found in HeadView, so calling it first
        // would throw a NullPointerException.
        HeadView(view);
        initLife(view);
        initOnClick();
        // isHideFragment starts true, so an onShow arriving before the content view exists does
        // nothing; from here on onShow may reach the presenter.
        isHideFragment = false;
        presenter.setRefreshFrameReceiver();
        return view;
    }

    private void HeadView(View view) {
        iv_background = (ImageView) view.findViewById(R.id.iv_background);
        topview = view.findViewById(R.id.topview);
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        // Gives focus to the top view, so no other child of the scroll view holds the initial
        // focus.
        topview.requestFocus();
        searchhead_view = view.findViewById(R.id.searchhead_view);
        rzView = view.findViewById(R.id.rzView);
        no_attestation = (ImageView) view.findViewById(R.id.no_attestation);
        already_attestation = view.findViewById(R.id.already_attestation);
        headview = (ImageView) view.findViewById(R.id.headview);// 用户实名认证后头像
        nameText = (TextView) view.findViewById(R.id.nameText);// 用户实名后的用户名字
        integralText = (TextView) view.findViewById(R.id.integralText);
        llCityPoints = (LinearLayout) view.findViewById(R.id.ll_city_points);
        iv_ecard_change_notify = (ImageView) view.findViewById(R.id.iv_ecard_change_notify);
        myCardview = view.findViewById(R.id.myCardview);
        mycard_recycleview = (RecyclerView) view.findViewById(R.id.mycard_recycleview);
        rAdapter = new MyCardAdapter(getContext());
        // Clicks on a card in the horizontal strip come back through OnClickMyCard.
        rAdapter.setOnItemClickApp(this);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext());
        // 设置横向排数
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mycard_recycleview.setLayoutManager(linearLayoutManagers);
        mycard_recycleview.setAdapter(rAdapter);
    }

    private void initLife(View view) {
        weatherText = (TextView) view.findViewById(R.id.weatherText);
        weater_icon = (ImageView) view.findViewById(R.id.weater_icon);
        limiticon = (ImageView) view.findViewById(R.id.limiticon);
        limit_iconText = (TextView) view.findViewById(R.id.limit_iconText);
        airText = (TextView) view.findViewById(R.id.airText);
        step_number = (TextView) view.findViewById(R.id.step_number);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Runs only while the fragment is visible; onHiddenChanged keeps isHideFragment current.
        if (!isHideFragment) {
            if (presenter != null) {
                presenter.onShow();
                if (isFromH5ForAuth) {
                    // The flag is cleared before the refresh, so the status is reloaded only on
                    // the first visible onShow after a jump to authentication.
                    isFromH5ForAuth = false;
                    presenter.updateAuthStatus();
                }
            }
            TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(),null,"1","ZY0001",null,null,"4");
        }
    }

    /**
     * 判断该fragment是否被隐藏或者显示
     *
     * @param hidden true：隐藏   false:  显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the card list is rebound and its layout animation is
        // replayed.
        isHideFragment = hidden;
        if (!hidden) {
            mycard_recycleview.scheduleLayoutAnimation();
            rAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        SensorsDataUtils.track("HomePage");
    }

    private void initOnClick() {
        myCardview.setOnClickListener(this);
        headview.setOnClickListener(this);
        no_attestation.setOnClickListener(this);
        rzView.setOnClickListener(this);
        searchhead_view.setOnClickListener(this);
        llCityPoints.setOnClickListener(this);
    }

    /**
     * Left empty; the presenter is created in onCreateContentView rather than injected here.
     */
    @Override
    public void setPresenter(CustomHomePageContract.Presenter presenter) {

    }

    @Override
    public void setHeadViewBack(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The background image loads on every non-empty URL; the loader is created here if the
            // status and weather setters have not created it already.
            if (mImageLoader == null) {
                mImageLoader = ToonImageLoader.getInstance();
            }
            String imgUrl = "";
            if(!TextUtils.isEmpty(url) && url.startsWith("https")){
                imgUrl = url.replaceFirst("https", "http");
            }else{
                imgUrl = url;
            }
            mImageLoader.displayImage(imgUrl, iv_background);
        }
    }

    @Override
    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        if (approveinfo != null) {
            //转换认证状态
            userinfo = approveinfo;
            // The status code is read from getData() without a null check on the returned data.
            statusCode = approveinfo.getData().getStatusCode();
            // Only the exact code L0 shows the not-authenticated entry; any other value, null
            // included, takes the authenticated branch.
            if (TextUtils.equals("L0", statusCode)) {
                //未认证
                no_attestation.setVisibility(View.VISIBLE);
                already_attestation.setVisibility(View.GONE);
            } else {
                //已认证
                if (mImageLoader == null) {
                    mImageLoader = ToonImageLoader.getInstance();
                }
                // An empty head picture URL leaves the previous image in place. The setTexts calls
                // likewise keep the old name and points when the new values are empty.
                if (!TextUtils.isEmpty(approveinfo.getData().getHeadPic())) {
                    mImageLoader.displayImage(approveinfo.getData().getHeadPic(), headview);
                }
                setTexts(nameText, approveinfo.getData().getUserName());
                setTexts(integralText, approveinfo.getData().getCityPoints());
                no_attestation.setVisibility(View.GONE);
                already_attestation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setMyCard(List<AuthenticationCardBean.EcardIconsInfoListBean> mycard) {
        // A null or empty list is ignored, so the strip keeps showing the previous cards.
        if (mycard != null && mycard.size() > 0) {
            rAdapter.setList(mycard);
            rAdapter.notifyDataSetChanged();
            mycard_recycleview.scheduleLayoutAnimation();
        }
    }

    @Override
    public void setFirstPageInfo(List<AppGroupsBean> infoList) {
        if (infoList != null && infoList.size() > 0) {
            // The caller's list is filtered in place. Groups with style "1000" and groups with no
            // apps are dropped. For example, [style 1000, style 2 with 0 apps, style 2 with 3
            // apps] leaves only the last group.
            Iterator<AppGroupsBean> it = infoList.iterator();
            while (it.hasNext()) {
                AppGroupsBean agb = it.next();
                if ("1000".equals(agb.getStyle()) ||
                        (agb.getAppInfoList() == null || agb.getAppInfoList().size() <= 0)) {
                    it.remove();
                }
            }
            // The cast requires the caller to pass an ArrayList, or it throws ClassCastException.
            // A list that the filter empties is still passed on, but a list that was empty on
            // arrival is not.
            hpAdapter.setList((ArrayList<AppGroupsBean>) infoList);
        }
    }

    @Override
    public void setWeatherInfo(LifeBean lifeBean) {
        if (lifeBean != null) {
            setTexts(weatherText, lifeBean.getTemperature());
            // The AQI gets a trailing space when present. "75" and "良" give "75 良"; quality alone
            // gives "良"; if both are missing, the label is cleared.
            String aqis = "";
            String quality = "";
            if (!TextUtils.isEmpty(lifeBean.getAqi())) {
                aqis = lifeBean.getAqi() + " ";
            }
            if (!TextUtils.isEmpty(lifeBean.getQuality())){
                quality = lifeBean.getQuality();
            }
            airText.setText(aqis + quality);
            // An empty car-limit value shows the fixed text 不限行, meaning no restriction.
            if (!TextUtils.isEmpty(lifeBean.getCarLimitNumbers()))
                limit_iconText.setText(lifeBean.getCarLimitNumbers());
            else
                limit_iconText.setText("不限行");
            if (!TextUtils.isEmpty(lifeBean.getWeatherIcon())) {
                if (mImageLoader == null) {
                    mImageLoader = ToonImageLoader.getInstance();
                }
                mImageLoader.displayImage(lifeBean.getWeatherIcon(), weater_icon);
            }
        }
        //计步器只在高于 Android 4.4 的版本显示
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (pedomterManager != null) {
                pedomterManager.unRegister();
            }
            pedomterManager = new PedometerManager(getContext());
            pedomterManager.register();
            // After 500 ms the runnable reads the field's current pedometer, which is the newest
            // one if another update arrived meanwhile. Counts of 0 or below hide the step label.
            step_number.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = (int) pedomterManager.getCount();
                    if (count > 0) {
                        step_number.setText("健康步数 " + count);
                        step_number.setVisibility(View.VISIBLE);
                    } else {
                        step_number.setVisibility(View.GONE);
                    }
                }
            }, 500);

        } else {

            step_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCityServeApp(AppGroupsBean info) {

    }

    @Override
    public void setSmartCityTypep(AppGroupsBean info) {

    }

    @Override
    public void showReminderDialog() {
        // Both button callbacks are empty, so the dialog only shows the reminder text.
        DialogUtils.getInstance().dialogNoTitleOneBtnHaveCallBacks(getContext(),
                getString(R.string.approvereminder), new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                    }

                    @Override
                    public void btnLeftCancel() {
                    }
                });
    }

    @Override
    public void showLoadingDialogs(boolean isshow) {
        // Forwards to the base fragment's loading dialog.
        showLoadingDialog(isshow);
    }

    @Override
    public void dismissLoadingDialogs() {
        dismissLoadingDialog();
    }

    @Override
    public void ApproveingRemind() {
        ToastUtil.showTextViewPrompt(getString(R.string.statusb));
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.net_error));
    }

    @Override
    public void showEcardStatusNotify(boolean isShowNotify) {
        // Shows or hides the dot that marks a change in the card list.
        iv_ecard_change_notify.setVisibility(isShowNotify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showTextViewPrompt(msg);
        }
    }

    /**
     * A null view or an empty string leaves the current text unchanged, so stale values survive
     * partial data.
     */
    private void setTexts(TextView textview, String str) {
        if (textview != null && !TextUtils.isEmpty(str)) {
            textview.setText(str);
        }
    }

    @Override
    public void setNavSearchHint(String str) {
        if (!TextUtils.isEmpty(str)) {
            tv_Search.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the click handling. Every case ends in break, so the exit call
        // runs on each path that does not throw.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.searchhead_view:
                // No null check is needed here, because the listener is attached only after
                // onCreateContentView has created the presenter.
                presenter.JumpSearch();
                break;
            case R.id.rzView:
                if (presenter != null && userinfo != null) {
                    // The flag is set before the jump, so the next visible onShow refreshes the
                    // authentication status. This case tracks HMyCardSee, while the head and card
                    // clicks below track HMyCardMore.
                    isFromH5ForAuth = true;
                    presenter.JumpToApprove(userinfo);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("my_card_id", userinfo.getData().getMyECardAppId());
                        SensorsDataUtils.track("HMyCardSee", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.headview:
            case R.id.myCardview:
                if (presenter != null && userinfo != null) {
                    isFromH5ForAuth = true;
                    presenter.JumpToApprove(userinfo);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("my_card_id", userinfo.getData().getMyECardAppId());
                        SensorsDataUtils.track("HMyCardMore", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.no_attestation:
                if (presenter != null) {
                    // Going to authentication needs no userinfo, so this click works before any
                    // status has loaded.
                    presenter.JumpGoApprove();
                }
                break;
            case R.id.ll_city_points:
                // Missing fields are sent as empty strings; like the other cases, a click before
                // the status loads does nothing.
                if (userinfo == null) {
                    break;
                }
                // Each empty or missing field falls back to an empty string, for example a missing
                // points URL is sent as "".
                String appId = "";
                String url = "";
                String userName = "";
                if (!TextUtils.isEmpty(userinfo.getData().getCityPointsAppId())) {
                    appId = userinfo.getData().getCityPointsAppId();
                }
                if (!TextUtils.isEmpty(userinfo.getData().getCityPointsUrl())) {
                    url = userinfo.getData().getCityPointsUrl();
                }
                if (!TextUtils.isEmpty(userinfo.getData().getUserName())) {
                    userName = userinfo.getData().getUserName();
                }
                presenter.jumpCityPointsUrl(appId, url, userName);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onitemClick(FirstPageInfo fpinfo) {
        if (fpinfo != null) {
            // An item titled 全部 ("All") opens the full app list with argument 0; any other item,
            // or one without a title, goes to the normal item handler.
            if (!TextUtils.isEmpty(fpinfo.getAppTitle()) && fpinfo.getAppTitle().equals("全部")) {
                presenter.JumpmoreApp(0);
            } else {
                presenter.ListViewItemClick(fpinfo);
            }
        }
    }

    @Override
    public void OnClickMyCard() {
        // Does the same as the head and card view clicks, but sends no tracking event.
        if (presenter != null && userinfo != null) {
            isFromH5ForAuth = true;
            presenter.JumpToApprove(userinfo);
        }
    }

    @Override
    public void onitemLongClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down and the pedometer unregistered, so its listener does not
        // outlive the fragment; this assumes onCreateContentView has run.
        presenter.onDestroyPresenter();
        if (pedomterManager != null) {
            pedomterManager.unRegister();
        }
    }
}
