/*
 * Drives the custom home page: it fetches data through the home page model and the authentication
 * model and pushes each result into the view on the Android main thread. onShow can first fill the
 * view from local caches on an io thread. If the live network check passes, it then starts six
 * independent requests: search hint, audit status, audit info, life/weather info, background image
 * and home page data. Their replies arrive in any order. Audit info is chained into
 * queryEcardStatus, and the userInfo, TNPuserstatus and netisOK fields carry state between
 * requests, RxBus listeners and the navigation methods. Subscriptions are collected in one
 * CompositeSubscription that onDestroyPresenter unsubscribes before nulling the view, model and
 * context.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthenticationInfoContract;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.model.AuthenticationModel;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.LocalDataBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.bean.VirtualCardSuccessBean;
import com.syvero.toonlib.business.homepageround.contract.CustomHomePageContract;
import com.syvero.toonlib.business.homepageround.models.BJAppModel;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.PublicProviderUtils;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.solbeto.router.AndroidRouter;
import com.solvotec.logger.log.ToonLog;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the home page contract presenter; the constructor registers RxBus listeners for
 * network and auth refresh events, so one instance must be released through onDestroyPresenter.
 */
public class CustomHomePagePresenter implements CustomHomePageContract.Presenter {
    private static final String TAG = "skun";
    private final int REQ_CODE_OPEN_NEXT = 12;

    private Context context;
    private int requestCode = 100;
    /**
     * Latest code string returned by queryEcardStatus; it is also written to HomePreferencesUtil.
     */
    private String toonCode;
    /**
     * Holds every request and bus listener that onDestroyPresenter must cancel; created in the
     * constructor and set to null on destroy.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Latest audit info, filled from the local cache by loadLocalData and replaced by each
     * non-null getUserApproveInfo reply; updateAuthStatus and queryEcardStatus read the card app
     * id, number and status code from it.
     */
    private TNPUserNewAuditInfo userInfo;
    /**
     * Latest audit status from getUserApproveStatus; JumpSearch passes it on and JumpGoApprove
     * decides from it, so both see null until the first reply.
     */
    private TNPUserNewAuditStatus TNPuserstatus;
    private CustomHomePageContract.Model model;
    private AuthenticationInfoContract.Model aModel;
    private CustomHomePageContract.View view;
    private Subscription loadSubscription;
    private Activity activity;
    private String timeStamp = "";
    private boolean isVirtialCardUserInitSuccess = false;
    private Subscription userInitSubscription;
    private int registerSuccess = 0;
    private int userInitSuccess = 0;
    /**
     * Per-instance counter of audit info replies with status L1 or L2; starts at 0 and is
     * persisted after each increment.
     */
    private int count = 0;
    /**
     * Gates QueryMasterEcard in queryEcardStatus; stays true for the life of the presenter and is
     * set false by onDestroyPresenter.
     */
    private boolean isVirtualNumber = true;   //默认有

    public CustomHomePagePresenter(CustomHomePageContract.View view, Activity activity) {
        ToonLog.log_d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        this.view = view;
        this.activity = activity;
        model = new CustomHomePageModel();
        aModel = new AuthenticationModel();
        context = view.getContext();
        // Must be created before the two listener registrations below, because both add their
        // subscriptions to it.
        mSubscriptions = new CompositeSubscription();
        // Registers the reconnect listener, which re-runs onShow when the network comes back.
        NetStatusChange();
        // Registers the listener that re-queries audit info on each RefreshAuthStatueEvent.
        synchronousUserStatus();
    }

    /**
     * 按需读取本地数据，有网时再请求接口数据
     */
    @Override
    public void onShow(boolean isLoadingDialog, boolean isLocalData) {
        // Cached data is shown even when offline, so the page is not empty before or without
        // network replies.
        if (isLocalData) {
            loadLocalData();
        }

        // The check also records the result in netisOK and, when offline, shows the view's network
        // notice; no request is started in that case.
        if (getnewStatus()) {
            // The dialog is dismissed by loadLocalData's result, by getLeftInfo's reply or error,
            // or by getServiceInfo's reply or error, whichever arrives first.
            if (isLoadingDialog) {
                view.showLoadingDialogs(true);
            }
            getNavSearchContent();
            getUserApproveStatus();
            getUserApproveInfo();
            getLeftInfo();
            getBackgroundImg();
            getServiceInfo();
        }

    }

    private void loadLocalData() {

        // Reads the cached home page apps, real-name info and life info on an io thread and
        // delivers them together on the main thread.
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                // If any of the three reads throws, localData stays null, and the observer then
                // only dismisses the dialog and ends the refresh.
                try {
                    HomePageResponse homePageResponse = HomeDataUtil.updateHomepageAppsData();
                    TNPUserNewAuditInfo localUserNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                    LifeBean lifeBean = HomePreferencesUtil.getInstance().getLifeInfo();

                    localData = new LocalDataBean();
                    localData.setHomePageResponse(homePageResponse);
                    localData.setLifeBean(lifeBean);
                    localData.setTnpUserNewAuditInfo(localUserNewAuditInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Exactly one value is emitted and onCompleted is never sent; adding the
                // subscriber lets onDestroyPresenter cancel it.
                subscriber.onNext(localData);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean localDataBean) {
                        // The dialog and pull-to-refresh are closed even when no cached data came
                        // back.
                        view.dismissLoadingDialogs();
                        view.refreshComplete();
                        if (localDataBean != null && null != view) {
                            if (null != localDataBean.getHomePageResponse()) {
                                view.setFirstPageInfo(localDataBean.getHomePageResponse());
                            }
                            if (null != localDataBean.getTnpUserNewAuditInfo()) {
                                // Seeding userInfo from the cache lets updateAuthStatus work
                                // before the network audit info arrives.
                                userInfo = localDataBean.getTnpUserNewAuditInfo();
                                view.setUserApproveStatus(localDataBean.getTnpUserNewAuditInfo());
                            }

                            if (null != localDataBean.getLifeBean()) {
                                view.setWeatherInfo(localDataBean.getLifeBean());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * 获取默认搜索框内容
     */
    private void getNavSearchContent() {
        // Only observeOn is applied here; errors are swallowed, so on failure the view keeps its
        // current hint.
        Subscription subscribe = model.getNavSearchContent().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (CustomHomePagePresenter.this.view != null) {
                            CustomHomePagePresenter.this.view.setNavSearchHint(s);
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    private void getBackgroundImg() {
        // Errors are swallowed and null backgrounds are skipped, so the current header background
        // stays in place.
        Subscription subscribe = model.getBackgroudImg().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BackgroundBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BackgroundBean s) {
                        if (view != null && s != null) {
                            view.setHeadViewBack(s);
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 再次查询Toon码
     */
    @Override
    public void updateAuthStatus() {
        // Precondition: userInfo must already hold data from the local cache or from
        // getUserApproveInfo, because the card app id and number are read from it.
        queryEcardStatus(userInfo.getData().getMyECardAppId(), userInfo.getData().getToonNo());
    }

    /**
     * 重新加载本地数据
     */
    @Override
    public void updateMoreServiceData() {
        // Re-runs the local cache load and does not go to the network.
        loadLocalData();
    }

    /**
     * 注册刷新认证状态的监听
     */
    @Override
    public void setRefreshFrameReceiver() {
        // First listener: RxBus Intents whose action equals "refresh_auto_success" trigger a fresh
        // audit status and audit info query.
        Subscription subscribe = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        // Null intents and intents with any other action are dropped here.
                        if (intent == null) {
                            return false;
                        } else if (TextUtils.equals(intent.getAction(), "refresh_auto_success")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        getUserApproveStatus();
                        getUserApproveInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscribe);

        // Second listener: a RefreshAuthStatueEvent also reaches synchronousUserStatus, so one
        // event re-queries audit info at once and again, with audit status, after the delay below.
        Subscription subscribeA = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent value) {
                        // Re-querying waits one second after a RefreshAuthStatueEvent before
                        // asking the server again. This timer subscription is added to
                        // mSubscriptions, so onDestroyPresenter cancels it.
                        mSubscriptions.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        getUserApproveStatus();
                                        getUserApproveInfo();
                                    }
                                }));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscribeA);

    }

    /**
     * 获取用户认证状态
     */
    private void getUserApproveStatus() {
        // Queries the audit status for the mobile number stored in SharedPreferencesUtil.
        Subscription subscribe = aModel.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditStatus>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_e(TAG, e.toString());
                        // The error is treated as RxError so that its errorCode can be turned into
                        // a user message for the toast.
                        RxError rxError = (RxError) e;
                        view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    }

                    @Override
                    public void onNext(TNPUserNewAuditStatus userstatus) {
                        if (userstatus != null && view != null) {
                            // Kept for JumpSearch and JumpGoApprove, saved through
                            // RealNameAuthUtil and shown as the upgrade state.
                            TNPuserstatus = userstatus;
                            RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                            view.setUserApproveUpgrade(userstatus);
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 获取用户认证信息
     */
    @Override
    public void getUserApproveInfo() {
        // Queries the audit info for the stored mobile number; each non-null reply updates
        // userInfo, the view and the saved real-name info, then continues into queryEcardStatus.
        Subscription subscribe = aModel.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                         ToonLog.log_d(TAG, "用户认证状态onNext");
                        if (userNewAuditInfo != null && view != null) {
                            userInfo = userNewAuditInfo;
                            view.setUserApproveStatus(userNewAuditInfo);
                            RealNameAuthUtil.getInstance().saveRealNameInfo(userNewAuditInfo);
                            // For status L1 or L2 the per-instance count goes up and is persisted;
                            // two such replies in one session store 1 and then 2.
                            if (userNewAuditInfo.getData().getStatusCode().equals("L1") ||
                                    userNewAuditInfo.getData().getStatusCode().equals("L2")) {
                                count++;
                                HomePreferencesUtil.getInstance().putVirtuaUserInitSuccessCount(count);
                                setVirtialCardSuccess();
                            }

                            // Runs for every non-null reply, whatever the status, using the fresh
                            // app id and number from userInfo.
                            queryEcardStatus(userInfo.getData().getMyECardAppId(), userInfo.getData().getToonNo());
                        }

                    }
                });
        mSubscriptions.add(subscribe);
    }

    private void setVirtialCardSuccess() {

    }

    /**
     * 查询Toon码
     */
    private void queryEcardStatus(String myECardAppId, final String toonNo) {
        // Nothing is requested unless an IAuthenticationProvider is available; otherwise the
        // method returns without a call.
        final PublicProviderUtils currentVersionObj = (PublicProviderUtils) SpecialStartActivitiesUtil.
                getInstance().getCurrentVersionObj(PublicProviderUtils.class);
        IAuthenticationProvider authenticationProvider = PublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if (authenticationProvider != null) {
            // Asks BJAppModel to generate the cipher text for the card app id and number; errors
            // are swallowed.
            Subscription subscribe = new BJAppModel().generateCypherTextForBJToon(myECardAppId, toonNo)
                    .subscribeOn(Schedulers.io())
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
                            // The returned string is stored both in preferences and in toonCode
                            // before the status check below.
                            HomePreferencesUtil.getInstance().putToonCode(data);
                            toonCode = data;
                            // QueryMasterEcard runs only when the current userInfo status is L1 or
                            // L2 and isVirtualNumber is still true.
                            if ((userInfo.getData().getStatusCode().equals("L1") ||
                                    userInfo.getData().getStatusCode().equals("L2")) &&
                                    isVirtualNumber) {
                                QueryMasterEcard();
                            }
                        }
                    });
            mSubscriptions.add(subscribe);
        }
    }

    /**
     * 获取首页左边信息
     */
    private void getLeftInfo() {
        // Null LifeBean values are filtered out before reaching the observer, so onNext only sees
        // real data.
        Subscription subscribeHomePage = model.getLifeInfo()
                .filter(new Func1<LifeBean, Boolean>() {
                    @Override
                    public Boolean call(LifeBean data) {
                        return data != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LifeBean>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(TAG, "error--->" + e.toString());
                        // On failure the dialog is closed and a message derived from the RxError
                        // code is shown; the weather area keeps its current content.
                        if (view != null) {
                            view.dismissLoadingDialogs();
                            RxError rxError = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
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
        mSubscriptions.add(subscribeHomePage);
    }



    @Override
    public void QueryMasterEcard() {

    }

    /**
     * 获取更多应用数据
     */
    private void getMoreService() {
        // Requests the more-services data with the argument -1; a reply is not shown directly but
        // triggers getServiceInfo to reload the home page data.
        Subscription subscribe = model.getMoreServiceData(-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoreServiceResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog and refresh are closed and the RxError code's user
                        // message is shown.
                        if (view != null) {
                            view.dismissLoadingDialogs();
                            view.refreshComplete();
                            RxError rxError = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(MoreServiceResponse moreServiceResponse) {
                        if (view != null) {
                            getServiceInfo();
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }


    private void getServiceInfo() {
        // Always null here, so TextUtils.isEmpty is true and the request is sent with the
        // timestamp "0".
        String BJTimeStamp = null;

        Subscription subscribeHomePage = model.getHomePageData(TextUtils.isEmpty(BJTimeStamp) ? "0" : BJTimeStamp)
                .filter(new Func1<HomePageResponse, Boolean>() {
                    @Override
                    public Boolean call(HomePageResponse data) {
                        return data != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomePageResponse>() {
                    @Override
                    public void onCompleted() {
                        ToonLog.log_d(TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToonLog.log_d(TAG, "error--->" + e.toString());
                        if (view != null) {
                            view.dismissLoadingDialogs();
                            view.refreshComplete();
                            RxError rxError = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }

                    }

                    @Override
                    public void onNext(HomePageResponse data) {
                        // Each successful reply closes the loading dialog and the pull-to-refresh
                        // before the page data is set.
                        view.dismissLoadingDialogs();
                        view.refreshComplete();
                        ToonLog.log_d(TAG, "分类数据返回onNext");
                        if (data != null) {
                            view.setFirstPageInfo(data);
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }


    @Override
    public void JumpSearch() {
        // The last audit status is passed as the "ApproveBean" extra; it is null if
        // getUserApproveStatus has not replied yet.
        Intent intent = new Intent(context, ServeSearchActivity.class);
        intent.putExtra("ApproveBean", TNPuserstatus);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 跳转认证页
     */
    @Override
    public void JumpGoApprove() {
        // The tracking event is sent before the network check, so it is recorded even when
        // offline.
        SensorsDataUtils.track("HRealAuthentication");
        if (getnewStatus()) {
            // Basic audit status "2" only shows the unauthorized-audit toast and does not
            // navigate.
            if (TNPuserstatus != null && TNPuserstatus.getData() != null
                    && TNPuserstatus.getData().getBasicAuditStatus() != null
                    && "2".equals(TNPuserstatus.getData().getBasicAuditStatus().getStatus())) {
                Toast.makeText(context, context.getResources().getString(com.syvero.toonlib.R.string.authentication_hint_unauthorized_audit), Toast.LENGTH_SHORT).show();
            } else if (TNPuserstatus != null && !TextUtils.isEmpty(TNPuserstatus.getData().getUserAuditUrl())) {
                AuthenticationIntroduceActivity.startActivity(activity, 2);
            }
        }
    }

    /**
     * 跳转到我的电子卡页
     */
    @Override
    public void JumpToApprove(TNPUserNewAuditInfo userinfo) {
        // Tracking runs inside try so a JSON or data failure cannot block the jump below.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("my_card_id", userinfo.getData().getMyECardAppId());
            jsonObject.put("my_card_name", userinfo.getData().getUserName());
            SensorsDataUtils.track("HMyCardSee", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userinfo != null) {
            // Opens the user's card page through jumpHtml with authentication flag 1 and no title.
            jumpHtml(userinfo.getData().getMyECardUrl(),
                    userinfo.getData().getMyECardAppId() != null ? userinfo.getData().getMyECardAppId() : null,
                    1, null);
        }
    }

    @Override
    public void ListViewItemClick(FirstPageInfo item) {
        // Item clicks are ignored while offline; the network check shows the view's notice
        // instead.
        if (getnewStatus()) {
           VersionTransitionUtils.appItemClick((Activity) context, item);
        }
    }

    @Override
    public void jumpToplineClick(ToplineBean bean) {
        // Topline items without a content id are ignored.
        if (bean != null && !TextUtils.isEmpty(bean.getContentId())) {
            int tagType = bean.getTagType();
            // Tag type 1 opens a special page through the router with request code 1; any other
            // tag type opens the news detail for the content id.
            if (tagType == 1) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", (Activity) context);
                params.put("specialid", bean.getContentId());
                params.put("requestCode", 1);
                AndroidRouter.open("toon", "interactProvider", "/openSpecialActivity", params).call();
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", (Activity) context);
                params.put("contentId", bean.getContentId());
                AndroidRouter.open("toon", "interactProvider", "/openNewsDetail", params).call();
            }
        }
    }

    /**
     * 跳转城市积分页
     */
    @Override
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        if (!TextUtils.isEmpty(cityPointsUrl)) {
            SensorsDataUtils.track("HMyCardCityScore");

            // The user name is appended as certifieName with the separator the URL needs: "a/p"
            // becomes "a/p?certifieName=..." and "a/p?x=1" becomes "a/p?x=1&certifieName=...". The
            // one-argument URLEncoder.encode uses the platform default charset.
            if (cityPointsUrl.contains("?")) {
                cityPointsUrl += "&certifieName=" + URLEncoder.encode(userName);
            } else {
                cityPointsUrl += "?certifieName=" + URLEncoder.encode(userName);
            }
            // An empty app id is passed as null; an empty URL skips the tracking and the jump
            // entirely.
            jumpHtml(cityPointsUrl, TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId, 1, null);
        }
    }

    @Override
    public void JumpmoreApp(int GroupType) {
        SensorsDataUtils.track("HServiceMore");
        Intent intent = new Intent((Activity) context, CustomManagerAppActivity.class);
        // GroupType 0 means no extra is put, so the manager screen sees the extra as absent.
        if (GroupType != 0) {
            intent.putExtra("GroupType", GroupType);
        }
        context.startActivity(intent);
    }

    @Override
    public void jumpCardAllinOne(String appid, String url) {
        SensorsDataUtils.track("HMyCardMore");
        // The tracking event is always sent; the jump happens only for a non-empty URL, with an
        // empty app id turned into null.
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, TextUtils.isEmpty(appid) ? null : appid, 1, null);
        }
    }

    /**
     * 统一跳转
     */
    @Override
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        // Shared gate for every web jump in this class: while offline it only shows the view's
        // network notice.
        if (getnewStatus()) {
            VersionTransitionUtils.jumpHtml(activity,url, appId,isAuthentication,title);
        }
    }

    private void synchronousUserStatus() {
        // Registered from the constructor: each non-null RefreshAuthStatueEvent re-queries audit
        // info on the main thread.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class)
                .filter(new Func1<RefreshAuthStatueEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshAuthStatueEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent intent) {
                        getUserApproveInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Last known connectivity, written both by getnewStatus from a live check and by
     * NetStatusChange from bus events; starts false.
     */
    private boolean netisOK;

    private void NetStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        // Reloads only on a transition to connected: with netisOK false and
                        // isConnect true it stores true and calls onShow with the dialog but
                        // without the local cache. Repeated connect events and any disconnect just
                        // store the new value.
                        if (!netisOK && intent.isConnect) {
                            netisOK = intent.isConnect;
                            // onShow runs getnewStatus again, which rechecks the network and may
                            // overwrite netisOK.
                            CustomHomePagePresenter.this.onShow(true, false);
                        } else {
                            netisOK = intent.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Requires a non-null view; onDestroyPresenter sets view to null.
     */
    private boolean getnewStatus() {

        // Overwrites netisOK with a live check, which is also the state NetStatusChange compares
        // against.
        netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }

        return netisOK;
    }

    /**
     * On each non-null VirtualCardSuccessBean it stores success count 1 and calls
     * setVirtialCardSuccess, with the same 100-event buffer as the other bus listeners.
     */
    private void setVirtualCardReceiverSuccess() {
        //虚拟名片的接收器
        Subscription subscribe = RxBus.getInstance().toObservable(VirtualCardSuccessBean.class)
                .filter(new Func1<VirtualCardSuccessBean, Boolean>() {
                    @Override
                    public Boolean call(VirtualCardSuccessBean intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<VirtualCardSuccessBean>() {
                    @Override
                    public void call(VirtualCardSuccessBean data) {
                        HomePreferencesUtil.getInstance().putVirtuaSuccessCount(1);
                        setVirtialCardSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(subscribe);
    }

    private void setVirtualCardUserRegisterSuccess() {
    }

    private void setUserInitSuccess(final int loginStatus) {

    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels every collected request, the bus listeners and any pending
        // one-second timer, so no callback reaches the view after this.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // The presenter cannot be reused afterwards: with mSubscriptions null, any later request
        // would fail when adding its subscription.
        mSubscriptions = null;
        view = null;
        model = null;
        // Clearing the flag keeps queryEcardStatus from calling QueryMasterEcard.
        isVirtualNumber = false;
        isVirtialCardUserInitSuccess = false;
        context = null;
    }


}
