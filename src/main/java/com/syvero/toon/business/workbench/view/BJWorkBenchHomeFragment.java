/*
 * Shows a personal function grid of five fixed entries whose first entry's subtitle depends on the
 * user's real-name audit status, and routes taps on each entry to its screen. The initial list
 * comes from the audit info cached in RealNameAuthUtil; a fresh query in onResume, or one 2
 * seconds after a RefreshAuthStatueEvent on the RxBus, replaces the adapter data and updates that
 * cache. Click handlers read the same cache to decide where to send the user. The bus subscription
 * is kept in mSubscription, which is created in onCreate and unsubscribed in onDestroy.
 */
package com.syvero.toon.business.workbench.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.workbench.bean.BJWorkBenchUserFunctionBean;
import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;
import com.syvero.toon.business.workbench.router.DoorguardModuleRouter;
import com.syvero.toon.citycore.util.DLog;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.CollectionModuleRouterFrame;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.rxevent.RefreshAuthStatueEvent;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonauth.authentication.view.AuthenticationIntroduceActivity;
import com.syvero.toonauth.authentication.view.SafetyPwdDialog;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BJWorkBenchHomeFragment extends WorkBenchHomeFragment {
    /**
     * These labels are both the displayed titles and the keys onItemClick compares against, so
     * changing one changes how taps are dispatched.
     */
    private static final String AUTH = "身份认证";
    private static final String COLLECTION = "收藏";
    private static final String CERT_CARD = "卡证";
    private static final String DOOR_GUARD = "门禁";
    private static final String SETTING = "设置";

    public static final String TAG = BJWorkBenchHomeFragment.class.getSimpleName();
    /**
     * Paired by index with funcIcons, so both arrays must stay the same length and order; index 0
     * must stay AUTH because getNewFunctions gives position 0 the auth subtitle.
     */
    public String[] funcNames = new String[]{AUTH, COLLECTION, CERT_CARD, DOOR_GUARD, SETTING};
    public static int[] funcIcons = new int[]{
            R.drawable.workbench_personal_auth,
            R.drawable.workbench_personal_collect,
            R.drawable.workbench_personal_mycard,
            R.drawable.workbench_personal_gateway,
            R.drawable.workbench_personal_setting
    };
    private CompositeSubscription mSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before setOnAuthListeners adds to it; reversing these two lines would fail when
        // the subscription is added.
        mSubscription = new CompositeSubscription();
        setOnAuthListeners();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries only while the fragment is attached and the more-app grid is not showing.
        if (this.isAdded() && gvMoreAppList.getVisibility() != View.VISIBLE) {
            loadUserAuditInfo();
        }
    }

    @Override
    public void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    private void loadUserAuditInfo() {
        DLog.v(TAG, "====重新获取认证信息");
        final IAuthenticationProvider provider = new AuthenticationProvider();
        String mobile = SharedPreferencesUtil.getInstance().getMobile();
        // The query runs on the io scheduler and is delivered on the main thread, because onNext
        // updates the adapter.
        provider.newQueryUserAuditInfo(mobile).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid and the cache keep their previous values.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                        if (tnpUserAuditInfo != null) {
                            // The adapter is refreshed from the received object directly, so
                            // saving it to the cache afterwards does not affect what is shown.
                            refreshStatus(tnpUserAuditInfo);
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                        }
                    }
                });
    }

    private void refreshStatus(TNPUserNewAuditInfo userInfo) {
        userFunctionAdapter.updateData(getNewFunctions(userInfo));
    }

    @Override
    protected List<WorkBenchUserFunctionItem> getUserFunction() {
        // The cache may be empty, in which case getNewFunctions gets null.
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        return getNewFunctions(userInfo);
    }

    private ArrayList<WorkBenchUserFunctionItem> getNewFunctions(TNPUserNewAuditInfo userInfo) {
        ArrayList<WorkBenchUserFunctionItem> list = new ArrayList<>();
        String authDec;
        // Status "L0" gives the prompt to complete authentication; any other status, or no cached
        // info, gives "已认证". A non-null info is assumed to have non-null data.
        if (userInfo != null && "L0".equals(userInfo.getData().getStatusCode())) {
            authDec = "完成身份认证，享受更多服务";
        } else {
            authDec = "已认证";
        }
        DLog.v(TAG, "===【我的】身份认证状态:" + authDec);
        WorkBenchUserFunctionItem bean;
        for (int i = 0; i < funcNames.length; i++) {
            // Only the first entry gets the subclass that carries the auth subtitle.
            if (i == 0) {
                bean = new BJWorkBenchUserFunctionBean();
                ((BJWorkBenchUserFunctionBean) bean).setAuthDec(authDec);
            } else {
                bean = new WorkBenchUserFunctionItem();
            }
            bean.setTitle(funcNames[i]);
            bean.setLocalIcon(funcIcons[i]);
            list.add(bean);
        }
        return list;
    }

    private void gotoAuthCenter() {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        // With no cached audit info the tap does nothing; otherwise status "L0" opens the
        // introduction and any other status opens the authenticated view.
        if (userInfo != null) {
            if ("L0".equals(userInfo.getData().getStatusCode())) {
                //去认证页
                AuthenticationIntroduceActivity.startActivity(getActivity(), 0);
            } else {
                //去认证查看页
                AuthedSelectActivity.startActivity(getActivity(), 0);
            }
        }
    }

    private void gotoMyCollection() {
        new CollectionModuleRouterFrame().openMyCollectionActivity(getActivity(), 0);
        SensorsDataUtils.track("MyCollection");
    }

    private void gotoCardCenter() {
        TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (userInfo != null) {
            // The card opens when status is "L0" or the password flag is "1"; otherwise the safety
            // password dialog is shown instead.
            if ("L0".equals(userInfo.getData().getStatusCode()) || "1".equals(userInfo.getData().getPasswordFlag())) {
                BackgroundBean backgroundInfo = HomePreferencesUtil.getInstance().getBackgroundInfo();
                String cardUrl = backgroundInfo.getCardUrl();
                String cardAppid = backgroundInfo.getCardAppid();
                // URL and app id fall back to the user's e-card values independently, so a
                // configured app id can be combined with the user's URL.
                if (TextUtils.isEmpty(cardUrl)) {
                    cardUrl=userInfo.getData().getMyECardUrl();
                }
                if (TextUtils.isEmpty(cardAppid)) {
                    cardAppid=userInfo.getData().getMyECardAppId();
                }
                jumpHtml(cardUrl, cardAppid, 1, null);
            } else {
                SafetyPwdDialog dialog = new SafetyPwdDialog(getActivity());
                dialog.show();
            }
        }
    }

    private void gotoMySetting() {
        final Map<String, Object> map = new HashMap<>();
        map.put("activity", getActivity());
        AndroidRouter.open("toon", "userProvider", "/openSetting", map).call();
        SensorsDataUtils.track("MySetUp");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatch is by title text, not position, so reordering funcNames does not change which
        // action a tap runs.
        if (parent.getItemAtPosition(position) instanceof WorkBenchUserFunctionItem) {
            WorkBenchUserFunctionItem bean = (WorkBenchUserFunctionItem) parent.getAdapter().getItem(position);
            if (TextUtils.equals(AUTH, bean.getTitle())) {
                gotoAuthCenter();
            } else if (TextUtils.equals(COLLECTION, bean.getTitle())) {
                gotoMyCollection();
            } else if (TextUtils.equals(CERT_CARD, bean.getTitle())) {
                // Uses the same gate as gotoCardCenter but takes the URL and app id only from the
                // user's audit data, without the background configuration.
                TNPUserNewAuditInfo userInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                // No cached audit info means the tap is ignored.
                if (userInfo != null) {
                    if ("L0".equals(userInfo.getData().getStatusCode()) || "1".equals(userInfo.getData().getPasswordFlag())) {
                        jumpHtml(userInfo.getData().getMyECardUrl(), userInfo.getData().getMyECardAppId() != null ?
                                userInfo.getData().getMyECardAppId() : null, 1, null);
                    } else {
                        SafetyPwdDialog dialog = new SafetyPwdDialog(getActivity());
                        dialog.show();
                    }
                }
            } else if (TextUtils.equals(SETTING, bean.getTitle())) {
                gotoMySetting();
            } else if (TextUtils.equals(DOOR_GUARD, bean.getTitle())) {

                SensorsDataUtils.track("MyDoorLock");
                new DoorguardModuleRouter().openDoorGuard(getActivity());
            }
        }
    }

    /**
     * Opens the wallet through the router, passing the current activity in the parameter map under
     * "activity".
     */
    private void goMyWallet() {
        SensorsDataUtils.track("MyWallet");
        final Map<String, Object> map = new HashMap<>();
        map.put("activity", getActivity());
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletActivityNew", map).call();
    }

    //本地或者网络html的跳转到此方法
    private void jumpHtml(String url, String appId, int isAuthentication, String title) {
        // Without a network connection only a toast is shown and nothing is opened.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            // The looked-up instance is only checked for null; the jump itself goes through the
            // static jumpHtml.
            if (mUtils != null) {
                VersionTransitionUtils.jumpHtml(getActivity(), url, appId, isAuthentication, title);
            }
        } else {
            ToastUtil.showTextViewPrompt(R.string.common_000_023);
        }
    }

    public void setOnAuthListeners() {
        // Listens for auth status change events posted on the RxBus for the lifetime of the
        // fragment.
        Subscription authStatusChangedEventListener = RxBus.getInstance().toObservable(RefreshAuthStatueEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent value) {
                        DLog.v(TAG, "===Me.收到换绑信息");
                        // Waits 2000 ms before re-querying; the timer fires on RxJava's default
                        // computation scheduler, and loadUserAuditInfo then moves the query to io
                        // and the result to the main thread.
                        Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        loadUserAuditInfo();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    // Errors from the bus stream are swallowed.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Added so the unsubscribe in onDestroy stops the bus listener.
        mSubscription.add(authStatusChangedEventListener);
    }

    @Override
    protected int statusBarColorMode() {
        // Status bar mode value consumed by the base class.
        return 3;
    }
}
