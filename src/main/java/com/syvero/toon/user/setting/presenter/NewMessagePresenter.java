/*
 * Drives the new-message notification settings: local switches for message detail, sound and
 * vibration are read from and written to SharedPreferencesUtil, while the message-detail display
 * switch is also sent to the server through the settings model. setSwitchData must run before any
 * setter or updateNotificationInfoSwitchStatus, because it is the only place that assigns
 * sharedPreferencesUtil.
 */
package com.syvero.toon.user.setting.presenter;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.user.TNPUserCommonSettingItem;
import com.syvero.toon.common.toontnp.user.TNPUserUpdateCommonSettingInput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.user.setting.contract.NewMessageSetContract;
import com.syvero.toon.user.setting.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewMessagePresenter implements NewMessageSetContract.Presenter {
    protected NewMessageSetContract.View mView;
    private NewMessageSetContract.Model mModel;
    private CompositeSubscription mSubscription;
    private SharedPreferencesUtil sharedPreferencesUtil;
    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();

    public NewMessagePresenter(NewMessageSetContract.View view) {
        mView = view;
        mModel = new SettingModel();
        mSubscription = new CompositeSubscription();
    }
    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void setSwitchData() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        mView.setNotifyMessageDetailStatus(sharedPreferencesUtil.getAcceptNotifyMessageDetail());
        mView.setVibrationStatus(sharedPreferencesUtil.isMessageNoticeVibrate());
        mView.setSoundStatus(sharedPreferencesUtil.isMessageNotice());
    }

    @Override
    public void setAcceptNotifyMessageDetail(boolean iSelected) {
        sharedPreferencesUtil.setAcceptNotifyMessageDetail(iSelected);
    }

    @Override
    public void setAcceptIsSound(boolean iSelected) {
        sharedPreferencesUtil.setIsMessageNoticeSound(iSelected);
    }

    @Override
    public void setVibrateSelected(boolean iSelected) {
        sharedPreferencesUtil.setIsMessageNoticeVibrate(iSelected);
    }

    @Override
    public void updateNotificationInfoSwitchStatus(boolean isSwitchStatus) {
        String userId = sharedPreferencesUtil.getUserId();
        String status = isSwitchStatus ? "1" : "0";
        TNPUserUpdateCommonSettingInput input = new TNPUserUpdateCommonSettingInput();
        input.setMsgShowSign(status);
        input.setUserId(userId);

       Subscription subscription = mModel.updateNotificationInfoSwitchStatus(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            if (mView != null) {
                                mView.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(subscription);
    }
}
