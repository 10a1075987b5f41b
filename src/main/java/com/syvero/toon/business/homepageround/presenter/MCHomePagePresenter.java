/*
 * Drives a home page screen: it loads the user's real-name audit status, the audit details and the
 * grouped app list, pushes each result to the view, and routes the user's taps to search, group
 * lists, typed fragments or hybrid apps. The constructor subscribes to network-change and
 * auth-refresh bus events, and onShow() fires the three loads in parallel on the io scheduler,
 * delivering each result on the main thread. The two audit results are cached in fields and read
 * later by the approval navigation methods. Every Rx subscription goes into one
 * CompositeSubscription, which onDestroyPresenter() releases while nulling the view, so that must
 * be the last call.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.homepageround.bean.AppGroupsBean;
import com.syvero.toon.business.homepageround.bean.HomePageResponse;
import com.syvero.toon.business.homepageround.contract.MCHomePageContract;
import com.syvero.toon.business.homepageround.models.MCHomePageModel;
import com.syvero.toon.business.homepageround.mutual.OpenMCServeAssist;
import com.syvero.toon.business.homepageround.view.MCHomePageFragment;
import com.syvero.toon.business.homepageround.view.ServeSearchActivity;
import com.syvero.toon.business.homepageround.view.WitCityFragment;
import com.syvero.toon.common.base.ICommonProvider;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.FirstPageInfo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.rxevent.EventNetChange;
import com.syvero.toon.common.rxevent.RefreshAuthStatueEvent;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.bean.MCOpenAppInfo;
import com.syvero.toon.hybrid.contract.IMCAppProvider;

import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MCHomePagePresenter implements MCHomePageContract.Presenter {
    private static final String TAG = "skun";
    private MCHomePageContract.View view;
    private MCHomePageContract.Model model;
    private Context context;
    private Activity activity;
    private OpenMCServeAssist openbjsa;
    /**
     * Last known connectivity. getnewStatus() and the network event handler both write it, and the
     * handler compares it with each event to detect the moment the network comes back.
     */
    private boolean netisOK;
    /**
     * Holds every subscription made here so one unsubscribe stops them all; it is null after
     * onDestroyPresenter().
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Latest audit details from getUserApproveInfo(). It stays null until the first successful
     * response, and JumpGoApprove() and JumpToApprove() do nothing with it while it is null.
     */
    private TNPUserNewAuditInfo userInfo;
    /**
     * Latest audit status from getUserApproveStatus(). It supplies the audit URL and app id used
     * by JumpGoApprove().
     */
    private TNPUserNewAuditStatus userstatus;
    private final int REQ_CODE_OPEN_NEXT = 12;
    /**
     * Request code passed to openSingleFragment() in JumpTypeFragment(); 0x64 is 100.
     */
    private int requestCode = 0x64;

    public MCHomePagePresenter(MCHomePageContract.View view, Activity activity) {
        ToonLog.log_d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        this.view = view;
        this.activity = activity;
        this.model = new MCHomePageModel();
        // The context comes from the view, and JumpSearch() and JumpmoreApp(int) later cast it to
        // Activity, so the view must return an Activity here.
        this.context = view.getContext();
        this.openbjsa = new OpenMCServeAssist();
        this.mSubscriptions = new CompositeSubscription();
        // Both bus subscriptions are registered before any onShow(). Because netisOK starts false,
        // the first "connected" network event already triggers a full reload.
        NetStatusChange();
        synchronousUserStatus();
    }

    @Override
    public void onShow() {
        // Each load starts only if getnewStatus() finds a network. Otherwise the view shows its
        // network notice and nothing is requested.
        if (getnewStatus()) {
            getUserApproveStatus();
            getUserApproveInfo();
            getServiceInfo();
        }
    }

    /**
     * Queries the audit status for the mobile number stored in SharedPreferencesUtil. If no
     * IAuthenticationProvider is registered, no request is made.
     */
    private void getUserApproveStatus() {
        final IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if (provider != null) {
            Subscription subscription = provider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditStatus>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only an RxError whose message is non-empty produces a toast; other
                            // errors are dropped silently.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                String errorMsg = rxError.getMessage();
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(view.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onNext(TNPUserNewAuditStatus newAuditStatus) {
                            // A null response keeps the previously cached status. The next block
                            // then re-applies that older picture to the head view instead of
                            // clearing it.
                            if (newAuditStatus != null) {
                                userstatus = newAuditStatus;
                                RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                            }
                            if (userstatus != null) {
                                view.setHeadViewBack(userstatus.getData()
                                        .getUserAuditPicture());
                            }

                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Also runs on every RefreshAuthStatueEvent (see synchronousUserStatus()), so the audit
     * details can refresh without onShow().
     */
    private void getUserApproveInfo() {
        final IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if (provider != null) {
            Subscription subscription = provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditInfo>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view is null after onDestroyPresenter(), and a late error can
                            // still arrive here, so the callback returns early in that case.
                            if (view == null) {
                                return;
                            }
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // The RxError code is mapped through ErrorCodeUtil to a
                                // user-facing message before it is shown.
                                view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(TNPUserNewAuditInfo userNewAuditInfo) {
                            ToonLog.log_d(TAG, "用户认证状态onNext");
                            if (userNewAuditInfo != null) {
                                userInfo = userNewAuditInfo;
                                RealNameAuthUtil.getInstance().saveRealNameInfo(userInfo);
                                view.setUserApproveStatus(userInfo);
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    private void getServiceInfo() {
        // Null responses are filtered out before the thread switch, so only real responses reach
        // onNext.
        Subscription subscription = model.getHomePageData().filter(new Func1<HomePageResponse, Boolean>() {
            @Override
            public Boolean call(HomePageResponse homePageResponse) {
                return homePageResponse != null;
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
                        // Only an RxError carries an error code to show; other errors are just logged.
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            view.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(HomePageResponse homePageResponse) {
                        ToonLog.log_d(TAG, "分类数据返回onNext");
                        if (homePageResponse != null) {
                            List<AppGroupsBean> list = homePageResponse.getAppGroups();
                            DispatachData(list);
                        }
                    }
                });
        mSubscriptions.add(subscription);

    }

    @Override
    public void JumpSearch() {
        // Not gated on connectivity, unlike most navigation here, and it relies on the context
        // being an Activity.
        Intent intent = new Intent(context, ServeSearchActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    public void JumpmoreApp(int GroupType) {
        // The network check runs first, so the notice appears even when GroupType is -1. The value
        // -1 means no group, and nothing opens for it.
        if (getnewStatus()) {
            if (GroupType != -1) {
                openbjsa.openMCAllServeActivity((Activity) context, GroupType);
            }
        }
    }

    @Override
    public void JumpGoApprove() {
        if (getnewStatus()) {
            // A non-empty status code other than "L0" means an audit is already on record, so the
            // user is reminded instead of being sent to audit. For example, a code of "L0" or an
            // empty code falls through to the audit URL, which opens with isAuthentication 0 and
            // with an empty app id passed as null.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getData().
                    getStatusCode()) && !TextUtils.equals(userInfo.getData().getStatusCode(), "L0")) {
                view.ApproveingRemind();
            } else if (userstatus != null && !TextUtils.isEmpty(userstatus.getData().getUserAuditUrl())) {
                jumpHtml(userstatus.getData().getUserAuditUrl(), TextUtils.isEmpty(userstatus.getData().getUserAuditAppId()) ? null : userstatus.getData().getUserAuditAppId(), 0);
            }
        }
    }

    /**
     * Types 1 to 4 select the license, card, ECard and credit pages, and each opens with
     * isAuthentication 1. Any other type, an empty URL or missing audit details does nothing.
     * Connectivity is checked inside jumpHtml().
     */
    @Override
    public void JumpToApprove(int type) {
        if (type == 1 && userInfo != null && !TextUtils.isEmpty(userInfo.getData().getMyLicenseUrl())) {
            jumpHtml(userInfo.getData().getMyLicenseUrl(), TextUtils.isEmpty(userInfo.getData().getMyLicenseAppId()) ? null : userInfo.getData().getMyLicenseAppId(), 1);
        }
        if (type == 2 && userInfo != null && !TextUtils.isEmpty(userInfo.getData().getMyCardUrl())) {
            jumpHtml(userInfo.getData().getMyCardUrl(), TextUtils.isEmpty(userInfo.getData().getMyCardAppId()) ? null : userInfo.getData().getMyCardAppId(), 1);
        }
        if (type == 3 && userInfo != null && !TextUtils.isEmpty(userInfo.getData().getMyECardUrl())) {
            jumpHtml(userInfo.getData().getMyECardUrl(), TextUtils.isEmpty(userInfo.getData().getMyECardAppId()) ? null : userInfo.getData().getMyECardAppId(), 1);
        }
        if (type == 4 && userInfo != null && !TextUtils.isEmpty(userInfo.getData().getMyCreditUrl())) {
            jumpHtml(userInfo.getData().getMyCreditUrl(), TextUtils.isEmpty(userInfo.getData().getMyCreditAppId()) ? null : userInfo.getData().getMyCreditAppId(), 1);
        }
    }

    @Override
    public void ListViewItemClick(FirstPageInfo item) {
        if (item != null) {
            // The app id is converted to a string by concatenation, and a null id stays null
            // rather than becoming the text "null".
            jumpHtml(item.getAppUrl(), item.getAppId() != null ? item.getAppId() + "" : null, item.getIsAuthentication());
        }
    }

    /**
     * Overload for a group that links straight to a URL. It opens with no app id and
     * isAuthentication 0, and an empty link is ignored.
     */
    @Override
    public void JumpmoreApp(String LinkURL) {
        if (!TextUtils.isEmpty(LinkURL))
            jumpHtml(LinkURL, null, 0);
    }

    @Override
    public void JumpTypeFragment(String typecode, String title) {
        if (getnewStatus()) {
            // This uses PublicProviderUtils rather than MCPublicProviderUtils. The type code and
            // title reach WitCityFragment through the bundle keys "typeCode" and "title".
            ICommonProvider commonProviders = PublicProviderUtils.getProvider(ICommonProvider.class);
            if (commonProviders != null) {
                Bundle bundle = new Bundle();
                bundle.putString("typeCode", typecode);
                bundle.putString("title", title);
                commonProviders.openSingleFragment(activity, "", requestCode, bundle, WitCityFragment.class);
            }
        }
    }

    /**
     * The single route through which every app or web page here is opened. It packs url, appId and
     * isAuthentication into an MCOpenAppInfo for IMCAppProvider, and does nothing offline or when
     * no provider is registered.
     */
    @Override
    public void jumpHtml(String url, String appId, int isAuthentication) {
        if (getnewStatus()) {
            IMCAppProvider provider = MCPublicProviderUtils.getProvider(IMCAppProvider.class);
            if (provider != null) {
                MCOpenAppInfo appinfo = new MCOpenAppInfo();
                appinfo.appId = appId;
                appinfo.url = url;
                appinfo.isAuthentication = isAuthentication;
                provider.openAppDisplay(activity, appinfo);
            }
        }
    }

    private void DispatachData(List<AppGroupsBean> list) {
        // A null group list leaves the view's current data unchanged.
        if (list != null) {
            view.setShowData(list);
        }
    }

    /**
     * Reloads only the audit details, not the status, whenever an auth-refresh event is posted. Up
     * to 100 pending events are buffered while the main thread is busy.
     */
    private void synchronousUserStatus() {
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
                                   // An error ends this RxJava subscription, so after it is
                                   // logged, later refresh events are no longer received.
                                   ToonLog.log_e(MCHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                               }
                           }
                );
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Watches connectivity events and calls onShow() only on a transition from offline to online.
     * For example, with netisOK false, a connected event sets it true and reloads, and a second
     * connected event only rewrites true. A disconnected event just records false.
     */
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
                                   // reload only when the network comes back after being down
                                   if (!netisOK && intent.isConnect) {
                                       netisOK = intent.isConnect;
                                       // onShow() checks the real network again through
                                       // getnewStatus() rather than trusting the event.
                                       onShow();
                                   } else {
                                       netisOK = intent.isConnect;
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   ToonLog.log_e(MCHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                               }

                           }

                );
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Acts as the gate for loading and navigation. It has side effects: it overwrites netisOK with
     * the current state and shows the view's network notice when offline.
     */
    private boolean getnewStatus() {
        netisOK = NetWorkUtils.isNetworkAvailable(view.getContext());
        if (!netisOK) {
            view.ShownetStatus();
        }
        return netisOK;
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // Clears the audit status and details saved in RealNameAuthUtil, so they do not outlive
        // this screen.
        RealNameAuthUtil.getInstance().saveRealNameInfo(null);
        RealNameAuthUtil.getInstance().saveRealNameStatus(null);
        mSubscriptions = null;
        view = null;
        model = null;
        context = null;
    }
}
