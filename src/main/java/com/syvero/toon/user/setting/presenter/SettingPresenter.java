/*
 * Drives the user settings screen: it builds the fixed list of entries the view shows, sends each
 * entry's open action either to OpenSettingAssist or to a direct activity launch, and logs the
 * user out through the model. The view must be set through setView before getListData, any open
 * method or userQyit runs, since each of them reads mView. Logout runs on an IO thread and
 * delivers its result on the main thread, and its subscription is added to mSubscription.
 * onDestroyPresenter clears and nulls the item list, so getListData must not be called after it.
 */
package com.syvero.toon.user.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.toontnp.user.TNPUserLogoutInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.message.dispatch.ExitApp;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.syvero.toon.user.setting.contract.SettingContract;
import com.syvero.toon.user.setting.model.SettingModel;
import com.syvero.toon.user.setting.mutual.OpenSettingAssist;
import com.syvero.toon.user.setting.view.PersonalFeedBackActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingPresenter implements SettingContract.Presenter {
    private static final String FUNCTION_TYPE = "1";
    protected SettingContract.View mView;
    /**
     * A single list instance reused by getListData, which clears and refills it, so every caller
     * gets the same reference back.
     */
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    private SettingContract.Model mModel;
    private OpenSettingAssist openSettingAssistant;
    /**
     * Holds the logout request's subscription.
     */
    protected CompositeSubscription mSubscription;

    public SettingPresenter() {
        mModel = new SettingModel();
        openSettingAssistant = new OpenSettingAssist();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public void updateListData() {
    }


    /**
     * 用户推出toon
     */
    @Override
    public void userQyit() {
        // Clicks stay disabled while logout is in flight; the only place that turns them back on
        // is the RxError branch of onError.
        mView.setViewIsClick(false);
        TNPUserLogoutInput tnpUserQuitInputForm = new TNPUserLogoutInput();
        // The user id and token are read from shared preferences at call time and identify the
        // session to end.
        tnpUserQuitInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        tnpUserQuitInputForm.setToken(SharedPreferencesUtil.getInstance().getToken());
        Subscription subscription = mModel.userQuit(tnpUserQuitInputForm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError failures are reported: the error code is mapped to a
                        // user-facing message and clicks are re-enabled.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            // The view is read here only when the response arrives, so it is
                            // checked for null first.
                            if (mView != null) {
                                mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                                mView.setViewIsClick(true);
                            }

                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // On success the local app session is ended first, then phone-number login
                        // is opened; if no ILoginProvider is registered, no screen is opened.
                        new ExitApp().userQuit(false);
                        // 跳转到登录页面
                        ILoginProvider provider = PublicProviderUtils.getProvider(ILoginProvider.class);
                        if (provider != null) {
                            provider.openPhoneNum(mView.getContext(), null, "", "");
                        }

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public List<TNPUserCommonSettingItem> getListData() {
        // Clearing first keeps repeated calls from stacking duplicate entries. Ids 5 to 9 are
        // added in a fixed order; setShow(true) is called for account, message notification and
        // help, while common setting and about keep the item's default.
        items.clear();
        TNPUserCommonSettingItem account = new TNPUserCommonSettingItem();
        account.setId(5);
        account.setName(mView.getContext().getString(R.string.account_setting));
        account.setShow(true);
        items.add(account);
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
    public void openPersonalAccount() {
        // The view's context is cast to Activity, so it must be an Activity; the same holds for
        // the other open methods.
        openSettingAssistant.openSafeAccount((Activity) mView.getContext());
    }

    @Override
    public void openPersonalFeedback() {

        // An operation log entry is submitted before the feedback screen is started.
        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1",
                "W0020", null, null, "4");
        Intent intent = new Intent((Activity) mView.getContext(), PersonalFeedBackActivity.class);
        mView.getContext().startActivity(intent);
    }

    @Override
    public void openCommonSetting() {
        openSettingAssistant.openSetUpSetting((Activity) mView.getContext());
    }

    @Override
    public void openAboutToon() {
        openSettingAssistant.openAboutToon((Activity) mView.getContext());
    }

    @Override
    public void openNewMessageSet() {
        openSettingAssistant.openNewMessageSet((Activity) mView.getContext());
    }

    @Override
    public void setView(SettingContract.View view) {
        // Must run before any other method, since they all dereference mView.
        mView = view;
    }

    @Override
    public void openAuthenticationInfo(Activity activity) {
    }
}
