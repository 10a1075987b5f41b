/*
 * Builds the settings list and keeps its real-name authentication entry in step with the server.
 * The constructor subscribes to RefreshAuthStatueEvent on the RxBus. Each event runs
 * updateListData, which fires two queries keyed by the stored mobile number; each success stores
 * its result in the RealNameAuthUtil cache and asks the view to redraw through showSettingView.
 * getListData reads the cached audit info for the entry's hint, while openAuthenticationInfo reads
 * the cached audit status to choose a destination, so the two can reflect different responses.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;

import com.syvero.toon.R;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.business.authentication.contract.IAuthenticationProvider;
import com.syvero.toon.business.authentication.utils.CheckNetUtil;
import com.syvero.toon.business.authentication.utils.RealNameAuthUtil;
import com.syvero.toon.business.authentication.view.AuthenticationLevelActivity;
import com.syvero.toon.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshAuthStatueEvent;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.utils.MCPublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.Arrays;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MCSettingPresenter extends SettingPresenter {

    public MCSettingPresenter() {
        super();
        // The bus subscription starts at construction, so refresh events are handled from then on;
        // it relies on mSubscription being ready once super() returns.
        synchronousUserStatus();
    }

    private void synchronousUserStatus(){
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(RefreshAuthStatueEvent.class)
                .filter(new Func1<RefreshAuthStatueEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshAuthStatueEvent intent) {
                        // Null events are dropped before they can trigger a refresh.
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<RefreshAuthStatueEvent>() {
                    @Override
                    public void call(RefreshAuthStatueEvent intent) {
                        updateListData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs the stack trace under CustomHomePageFragment's tag. After any error
                        // the subscription has ended, so later refresh events no longer update the
                        // list.
                        ToonLog.log_e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        // Kept in the inherited mSubscription alongside the presenter's other subscriptions.
        mSubscription.add(bubbleRefreshSub);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing the inherited list first keeps repeated calls from duplicating items.
        items.clear();
        TNPUserCommonSettingItem account = new TNPUserCommonSettingItem();
        account.setId(5);
        // Unlike the query callbacks, this method reads mView without a null check, so the view
        // must be attached when it is called.
        account.setName(mView.getContext().getString(R.string.account_setting));
        account.setShow(true);
        items.add(account);
        TNPUserCommonSettingItem authentication = new TNPUserCommonSettingItem();
        // Items are told apart by these ids (5, 13, 6, 7, 8, 9 in list order); the authentication
        // item, like 7 and 9, never has setShow called.
        authentication.setId(13);
        //设置实名认证数据项
        authentication.setName("实名认证");
        TNPUserNewAuditInfo tnpUserAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        String authStatus = null;
        if (tnpUserAuditInfo != null) {
            authStatus = tnpUserAuditInfo.getData().getStatusCode();
        }
        // Only the levels L0 to L2 set a hint. For example, a cached "2" or an empty cache leaves
        // the hint unset, while L1 and L2 both show auth_status_pass.
        if ("L0".equals(authStatus)) {
            authentication.setRightHint(mView.getContext().getString(R.string.auth_status_not));//未认证
        } else if ("L1".equals(authStatus)) {
            authentication.setRightHint(mView.getContext().getString(R.string.auth_status_pass));//已认证
        } else if ("L2".equals(authStatus)) {
            authentication.setRightHint(mView.getContext().getString(R.string.auth_status_pass));//已认证
        }
        items.add(authentication);
        TNPUserCommonSettingItem newMessage = new TNPUserCommonSettingItem();
        newMessage.setId(6);
        newMessage.setName(mView.getContext().getString(R.string.message_notify_setting));
        newMessage.setShow(true);
        items.add(newMessage);
        TNPUserCommonSettingItem commonSetting = new TNPUserCommonSettingItem();
        commonSetting.setId(7);
        commonSetting.setName(mView.getContext().getString(R.string.common_setting));
        items.add(commonSetting);
        TNPUserCommonSettingItem helpItem = new TNPUserCommonSettingItem();
        helpItem.setId(8);
        helpItem.setName(mView.getContext().getString(R.string.help_feedback));
        helpItem.setShow(true);
        items.add(helpItem);
        TNPUserCommonSettingItem toon = new TNPUserCommonSettingItem();
        toon.setId(9);
        toon.setName(mView.getContext().getString(R.string.about_toon));
        items.add(toon);
        return items;
    }

    @Override
    public void updateListData() {
        // The two queries run independently with no ordering, and each success calls
        // showSettingView, so one refresh can redraw the view twice.
        getNewUserApproveStatus();
        getNewAuthData();
    }

    private void getNewUserApproveStatus() {
        IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if(provider != null){
            provider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditStatus>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the status query, of whatever type, shows the same
                            // network-error prompt.
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.net_error));
                            }
                        }

                        @Override
                        public void onNext(TNPUserNewAuditStatus userstatus) {
                            // If the view has gone, the response is discarded without being
                            // cached.
                            if (userstatus != null && mView != null) {
                                RealNameAuthUtil.getInstance().saveRealNameStatus(userstatus);
                                mView.showSettingView();
                            }
                        }
                    });
        }
    }

    public void getNewAuthData() {
        IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
        if(provider != null){
            //获取用户实名认证信息
            provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        // Failures of the info query are ignored silently; only the status query
                        // reports errors.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {
                            // As with the status query, the result is cached only while the view
                            // is attached.
                            if (tnpUserAuditInfo != null && mView != null) {
                                RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                                mView.showSettingView();
                            }
                        }
                    });
        }
    }

    @Override
    public void openAuthenticationInfo(Activity activity) {
        // Without a network connection the method returns with no action and no prompt.
        if(CheckNetUtil.getNetStatus(activity)){
            TNPUserNewAuditStatus auditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
            if(auditStatus != null){
                // This switch reads the cached audit status, not the audit info that getListData
                // shows, and codes other than L0 to L2 do nothing.
                switch (auditStatus.getData().getStatusCode()){
                    case "L0":
                        AuthenticationLevelActivity.startActivity(activity,4);
                        break;
                    case "L1":
                        IAuthenticationProvider provider = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
                        if(provider != null){
                            // L1 passes false and L2 passes true to the same provider call; the
                            // flag is the only difference between the two branches.
                            provider.openAuthenticationInfo(activity, false);
                        }
                        break;
                    case "L2":
                        IAuthenticationProvider provider2 = MCPublicProviderUtils.getProvider(IAuthenticationProvider.class);
                        if(provider2 != null){
                            provider2.openAuthenticationInfo(activity, true);
                        }
                        break;
                }
            }else{
                // Shown when a network connection exists but no status has been cached yet, for
                // example before any refresh query has succeeded.
                ToastUtil.showTextViewPrompt(activity.getString(R.string.common_000_001));
            }
        }
    }
}
