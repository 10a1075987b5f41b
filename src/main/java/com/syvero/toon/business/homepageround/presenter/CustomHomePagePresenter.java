/*
 * Drives the custom home page by loading the search hint, user audit status and info, e-card
 * status, life data and service groups from its models, and handing each result to the view on the
 * main thread. onShow starts these loads only after a network check passes. Two of the loads feed
 * further requests: getMoreService leads into getServiceInfo, and getUserApproveInfo leads into
 * queryEcardStatus. Every subscription goes into one CompositeSubscription, including the RxBus
 * listeners for network changes, auth-refresh events and refresh intents, and onDestroyPresenter
 * cancels them before dropping the view, model and context. Navigation methods send URLs through
 * jumpHtml, which checks the network first.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.business.authentication.bean.AuthenticationCardBean;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.AuthenticationInfoContract;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.business.authentication.model.AuthenticationModel;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.view.AuthenticationLevelActivity;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.bean.LifeBean;
import com.syvero.toon.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toon.business.homepageround.bean.ScrollContentBean;
import com.syvero.toon.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toon.business.homepageround.models.CustomHomePageModel;
import com.syvero.toon.business.homepageround.util.UPLifeRechargeUtils;
import com.syvero.toon.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toon.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toon.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toon.business.homepageround.view.ServeSearchActivity;
import com.syvero.toon.business.homepageround.view.SmartCityFragment;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.EventNetChange;
import com.syvero.toon.common.rxevent.RefreshAuthStatueEvent;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.model.BJAppModel;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomHomePagePresenter implements CustomHomePageContract.Presenter {

    private static final String TAG = "skun";
    private final int REQ_CODE_OPEN_NEXT = 12;
    private CustomHomePageContract.Model model;
    private CustomHomePageContract.View view;

    private AuthenticationInfoContract.Model aModel;
    private Context context;
    /**
     * Holds the last status delivered by getUserApproveStatus, and stays null until that request
     * succeeds. JumpSearch passes it on and JumpGoApprove reads it.
     */
    private TNPUserNewAuditStatus TNPuserstatus;
    /**
     * Every subscription made here is added to this composite so that onDestroyPresenter can
     * cancel them together. It is set to null there, so no method that subscribes may run after
     * destroy.
     */
    private CompositeSubscription mSubscriptions;
    private Activity activity;
    /**
     * Request code that JumpTypeFragment passes to openSingleFragment.
     */
    private int requestCode = 100;
    private String timeStamp = "";
    /**
     * Last known connectivity. getnewStatus overwrites it with a fresh check, and NetStatusChange
     * compares each event against its previous value to detect a switch from offline to online.
     */
    private boolean netisOK;
    /**
     * Set by getUserApproveInfo. updateAuthStatus reads its ids, so that request must have
     * delivered at least once before updateAuthStatus is called.
     */
    private TNPUserNewAuditInfo userInfo;

    /**
     * Both models are built and the RxBus listeners are registered at once, so network and
     * auth-refresh events are handled from construction until onDestroyPresenter. The context
     * comes from the view, so the view must already be able to supply it.
     */
    public CustomHomePagePresenter(CustomHomePageContract.View view, Activity activity) {
        ToonLog.log_d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        this.view = view;
        this.activity = activity;
        this.model = new CustomHomePageModel();
        this.aModel = new AuthenticationModel();
        this.context = view.getContext();
        mSubscriptions = new CompositeSubscription();
        NetStatusChange();
        synchronousUserStatus();
    }

    @Override
    public void onShow() {
        // Nothing is requested while offline; getnewStatus then asks the view to show its network
        // state instead. The five requests run independently and each reports to the view on its
        // own, and getMoreService shows the loading dialog again.
        if (getnewStatus()) {
            view.showLoadingDialogs(true);
            getNavSearchContent();
            getUserApproveStatus();
            getUserApproveInfo();
            getLeftInfo();
            getMoreService();
        }
    }

    /**
     * 请求头部搜索提示内容
     */
    private void getNavSearchContent() {
        // No subscribeOn is set here, so the model's observable decides which thread does the work
        // and only delivery moves to the main thread. Errors are ignored and the hint stays as it
        // was.
        Subscription subscribe = model.getNavSearchContent().
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String word) {
                if (view != null) {
                    view.setNavSearchHint(word);
                }
            }
        });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void updateAuthStatus() {
        // Re-runs the e-card query with the ids from the cached user info. userInfo is null until
        // getUserApproveInfo has delivered.
        queryEcardStatus(userInfo.getData().getMyECardAppId(), userInfo.getData().getToonNo());
    }

    /**
     * 设置刷新广播
     */
    @Override
    public void setRefreshFrameReceiver() {
        // Listens for Intents posted on RxBus and reloads the audit status and info only for those
        // whose action is exactly "refresh_auto_success". The filter drops null intents, and an
        // error ends the listener without any message.
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(intent -> {
                    return intent == null ? false : TextUtils.equals(intent.getAction(), "refresh_auto_success") ? true : false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    getUserApproveStatus();
                    getUserApproveInfo();
                }, throwable -> {
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 染料区域滚动内容item点击
     *
     * @param item
     */
    @Override
    public void scrollContentClick(ScrollContentBean item) {
        // Concatenating with an empty string turns a null url into the text "null" rather than
        // null. The id becomes a string or stays null, and isAuthentication is 0.
        jumpHtml(item.getUrl() + "", item.getId() != null ? item.getId() + "" : null, 0);
    }

    /**
     * 请求用户认证状态
     */
    private void getUserApproveStatus() {
        // Looks up the audit status on the io scheduler, keyed by the mobile number stored in
        // SharedPreferencesUtil. A failure is shown as a toast with the message mapped from its
        // error code.
        Subscription subscribe = aModel.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e(TAG, e.toString());
                        RxError er = (RxError) e;
                        view.showToast(ErrorCodeUtil.getMessage(er.errorCode).userMessage);
                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus userstatus) {
                        // The status is cached and stored, and the header picture set, only when
                        // the view is still attached.
                        if (userstatus != null && view != null) {
                            TNPuserstatus = userstatus;

                            // The status is kept in RealNameAuthUtil until onDestroyPresenter
                            // stores null there.
                            RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                            view.setHeadViewBack(userstatus.getData().getUserAuditPicture());
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }


    /**
     * 请求用户认证信息
     */
    private void getUserApproveInfo() {
        // Uses the same mobile lookup as the status call but fetches the full audit info. Each
        // RefreshAuthStatueEvent also triggers it through synchronousUserStatus.
        Subscription subscribe = aModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A toast appears only for RxError failures and only while a view is
                        // attached; other errors are dropped.
                        if (view != null && e instanceof RxError) {
                            RxError er = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(er.errorCode).userMessage);
                        }

                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                        ToonLog.log_d(TAG, "用户认证状态onNext");
                        if (userNewAuditInfo != null) {
                            // updateAuthStatus relies on this cached value. The e-card query is
                            // chained right after, so it uses the ids that were just received.
                            userInfo = userNewAuditInfo;
                            RealNameAuthUtil.getInstance().saveRealNameInfo(userNewAuditInfo);
                            view.setUserApproveStatus(userNewAuditInfo);
                            queryEcardStatus(userInfo.getData().getMyECardAppId(), userInfo.getData().getToonNo());
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 查询ECard认证状态
     *
     * @param ecardId
     */
    private void queryEcardStatus(String ecardId, String toonNo) {
        PublicProviderUtils mIVersionTransitionUtils = (PublicProviderUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(PublicProviderUtils.class);
        // The e-card query needs the authentication provider; when none is registered, this method
        // does nothing.
        IAuthenticationProvider provider = PublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if (provider != null) {
            // The query runs in two steps. BJAppModel first turns the e-card app id and toon
            // number into a cipher text, and then each cipher text is sent to
            // provider.queryEcardStatus. The inner subscription joins the same composite, so
            // destroy cancels both steps, and a failure in the first step is ignored.
            Subscription subscribe = new BJAppModel().generateCypherTextForBJToon(ecardId, toonNo).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String data) {
                            Subscription subscribe = provider.queryEcardStatus(data)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AuthenticationCardBean>() {
                                        @Override
                                        public void onCompleted() {
                                            ToonLog.log_d(TAG, "onCompleted");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToonLog.log_d(TAG, "error--->" + e.toString());
                                            RxError er = (RxError) e;
                                            view.showToast(ErrorCodeUtil.getMessage(er.errorCode).userMessage);
                                        }

                                        @Override
                                        public void onNext(AuthenticationCardBean AuthCardBean) {
                                            if (AuthCardBean != null) {
                                                // The notify mark shows only when getNotification is
                                                // exactly "1"; any other value, including null,
                                                // hides it.
                                                view.showEcardStatusNotify(TextUtils.equals(AuthCardBean.getNotification(), "1"));
                                                view.setMyCard(AuthCardBean.getEcardIconsInfoList());
                                            }
                                        }
                                    });
                            mSubscriptions.add(subscribe);
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * 请求生活信息
     */
    private void getLeftInfo() {
        // The filter removes null LifeBean values before they reach the observer. Both success and
        // error dismiss the loading dialog that onShow opened.
        Subscription subscribe = model.getLifeInfo().
                filter(new Func1<LifeBean, Boolean>() {
                    @Override
                    public Boolean call(LifeBean data) {
                        return data != null;
                    }
                }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<LifeBean>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(TAG, "error--->" + e.toString());
                        if (view != null) {
                            view.dismissLoadingDialogs();
                            RxError er = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(er.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(LifeBean data) {
                        ToonLog.log_d(TAG, "生活数据返回onNext");
                        if (data != null) {
                            view.dismissLoadingDialogs();
                            view.setWeatherInfo(data);
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }


    /**
     * 请求分类信息
     */
    private void getServiceInfo() {
        // Sends the version saved from the last service-group reply, or "0" when nothing is
        // stored. Each reply's version is saved back: a first call sends "0", and if the reply's
        // version is 5, the next call sends "5".
        String BJTimeStamp = SharedPreferencesUtil.getInstance().getObject("BJTimeStamp", String.class);
        Subscription subscribe = model.getHomePageData(TextUtils.isEmpty(BJTimeStamp) ? "0" : BJTimeStamp).
                filter(new Func1<HomePageResponse, Boolean>() {
                    @Override
                    public Boolean call(HomePageResponse data) {
                        return data != null;
                    }
                }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<HomePageResponse>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(TAG, "error--->" + e.toString());
                        if (e instanceof RxError) {
                            RxError er = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(er.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(HomePageResponse data) {
                        ToonLog.log_d(TAG, "分类数据返回onNext");
                        if (data != null) {
                            SharedPreferencesUtil.getInstance().setObject("BJTimeStamp", data.getVersion() + "");
                            view.setFirstPageInfo(data.getAppGroups());
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    @Override
    public void JumpSearch() {
        Intent intent = new Intent(context, ServeSearchActivity.class);
        // Passes the cached status, which is null if getUserApproveStatus has not delivered yet.
        // The context is cast to Activity, so the view's context must be one.
        intent.putExtra("ApproveBean", TNPuserstatus);
        ((Activity) context).startActivity(intent);
    }

    @Override
    public void JumpGoApprove() {
        // The tracking event is sent before the network check, so it is recorded even when
        // offline.
        SensorsDataUtils.track("HRealAuthentication");
        if (getnewStatus()) {
            // When the basic audit status is "2", only a toast is shown. Otherwise
            // AuthenticationLevelActivity opens with 2, but only if the status carries a non-empty
            // audit url. Without a cached status nothing happens.
            if (TNPuserstatus != null && TNPuserstatus.getData() != null && TNPuserstatus.getData().getBasicAuditStatus() != null && "2".equals(TNPuserstatus.getData().getBasicAuditStatus().getStatus())) {
                Toast.makeText(context, context.getResources().getString(com.syvero.toon.R.string.authentication_hint_unauthorized_audit), Toast.LENGTH_SHORT).show();
            } else if (TNPuserstatus != null && TNPuserstatus.getData() != null && !TextUtils.isEmpty(TNPuserstatus.getData().getUserAuditUrl())) {
                AuthenticationLevelActivity.startActivity(activity, 2);
            }
        }
    }

    @Override
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        if (userinfo != null) {
            // Opens the e-card url with isAuthentication 1, and a null app id is passed on as
            // null.
            jumpHtml(userinfo.getData().getMyECardUrl(), userinfo.getData().getMyECardAppId() != null ? userinfo.getData().getMyECardAppId() : null, 1);
        }
    }

    /**
     * 首页横向服务列表item点击监听
     *
     * @param item
     */
    @Override
    public void ListViewItemClick(FirstPageInfo item) {
        if (item != null) {
            sendSensorsData(item);
            // For the one title checked here, the url is not opened directly. UPLifeRechargeUtils
            // builds a signed post string from the stored mobile and the app url, and nothing
            // opens if that string is empty. getAppTitle must not return null, since equals is
            // called on it.
            if (item.getAppTitle().equals("生活缴费")) {
                String phoneNum = SharedPreferencesUtil.getInstance().getMobile();
                String postData = UPLifeRechargeUtils.getInstance().getRSASign(view.getContext(), "", "", phoneNum, item.getAppUrl());
                if (!TextUtils.isEmpty(postData)) {
                    jumpHtml(postData, item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication());
                }
            } else {
                jumpHtml(item.getAppUrl(), item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication());
            }
        }
    }

    /**
     * 点击【城市集分保】
     *
     * @param cityPointsAppId
     * @param userName
     */
    @Override
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        if (!TextUtils.isEmpty(cityPointsUrl)) {
            // userName is URL-encoded and appended as certifieName, joined with "&" when the url
            // already has a "?" and with "?" otherwise. For example, "a?b=1" with "Li" becomes
            // "a?b=1&certifieName=Li", and "a" becomes "a?certifieName=Li".
            jumpHtml(cityPointsUrl.contains("?") ? cityPointsUrl + "&certifieName=" + URLEncoder.encode(userName)
                    : cityPointsUrl + "?certifieName=" + URLEncoder.encode(userName), TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId, 1);
        }
    }


    @Override
    public void getMoreService() {
        // Requests more-service data with -1, but the reply's content is not used. A successful
        // reply only dismisses the dialog and starts getServiceInfo, so the service groups load
        // only after this call succeeds.
        view.showLoadingDialogs(true);
        Subscription subscribe = model.getMoreServiceData(-1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MoreServiceResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialogs();
                            RxError er = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(er.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(MoreServiceResponse moreServiceResponse) {
                        view.dismissLoadingDialogs();
                        if (view != null) {
                            getServiceInfo();
                        }
                    }
                });
        mSubscriptions.add(subscribe);

    }

    /**
     * 点击更多应用服务
     *
     * @param GroupType
     */
    @Override
    public void JumpmoreApp(int GroupType) {
        SensorsDataUtils.track("HServiceMore");
        // Tracks the click, then opens CustomManagerAppActivity from the view's context, which
        // must be an Activity.
        context.startActivity(new Intent(((Activity) context), CustomManagerAppActivity.class));
    }

    /**
     * 八卦接口数据点击
     *
     * @param appid
     * @param url
     */
    @Override
    public void jumpCardAllinOne(String appid, String url) {

        if (!TextUtils.isEmpty(url)) {
            // A blank appid becomes null, and an empty url opens nothing.
            jumpHtml(url, TextUtils.isEmpty(appid) ? null : appid, 1);
        }
    }

    /**
     * 打开分类页面
     */
    @Override
    public void JumpTypeFragment(String typecode, String title) {
        if (getnewStatus()) {
            // Through the common provider, SmartCityFragment opens in a single-fragment host with
            // typeCode and title in the bundle and requestCode 100. Without a provider, nothing
            // opens.
            ICommonProvider mIVersionTransitionUtils = PublicProviderUtils.getProvider(ICommonProvider.class);
            if (mIVersionTransitionUtils != null) {
                Bundle bundle = new Bundle();
                bundle.putString("typeCode", typecode);
                bundle.putString("title", title);
                mIVersionTransitionUtils.openSingleFragment(activity, "", requestCode, bundle, SmartCityFragment.class);
            }
        }
    }


    /**
     * Every web jump here goes through this method. It checks the network, then hands the url, app
     * id and isAuthentication flag to the current VersionTransitionUtils object, and drops the
     * jump if that object is unavailable.
     */
    private void jumpHtml(String url, String appId, int isAuthentication) {
        if (getnewStatus()) {
            VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            if (mUtils != null) {
                mUtils.jumpHtml(activity, url, appId, isAuthentication);
            }
        }
    }

    private void synchronousUserStatus() {
        // Each non-null RefreshAuthStatueEvent reloads the audit info. Up to 100 events are
        // buffered if delivery falls behind, and errors are only logged.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class)
                .filter(intent -> intent != null)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(intent -> getUserApproveInfo(), throwable -> {
                    ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    private void NetStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(intent -> intent != null)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(intent -> {
                    // onShow runs again only on a change from not connected to connected. For
                    // example, false followed by an isConnect true event reloads the page, while
                    // true followed by true only stores the value. Every event records the new
                    // state.
                    if (!netisOK && intent.isConnect) {
                        netisOK = intent.isConnect;
                        onShow();
                    } else {
                        netisOK = intent.isConnect;
                    }
                }, throwable -> {
                    ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    private boolean getnewStatus() {
        // This method both reads and updates the shared netisOK, so the next network event is
        // compared against this result.
        netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }
        return netisOK;
    }

    private void sendSensorsData(FirstPageInfo item) {

        try {
            if (item != null) {
                // A missing id, title or url is sent as an empty string, so the HFirstService
                // event always carries all three properties.
                JSONObject properties = new JSONObject();
                properties.put("service_id", item.getId() != null ? item.getId() + "" : "");
                properties.put("service_name", !TextUtils.isEmpty(item.getAppTitle()) ? item.getAppTitle() : "");
                properties.put("service_url", !TextUtils.isEmpty(item.getAppUrl()) ? item.getAppUrl() : "");
                SensorsDataUtils.track("HFirstService", properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyPresenter() {
        // Subscriptions are cancelled before the view is set to null, so no pending callback is
        // delivered afterwards. The cached real-name status and info are cleared as well.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
        RealNameAuthUtil.getInstance().saveRealNameStatus(null);
        mSubscriptions = null;
        view = null;
        model = null;
        context = null;
    }
}
