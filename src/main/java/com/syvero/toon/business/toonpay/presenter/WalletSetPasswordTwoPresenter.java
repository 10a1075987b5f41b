/*
 * Second step of setting a payment password. It compares the password typed here with the one
 * carried from the first step and, when they match, submits both in the set-trade-password
 * request. On success it records locally that a password is set, optionally opens the
 * add-bank-card screen, and finishes. On a mismatch or a failed request it reopens the first step
 * and finishes this one, so the user starts over. setIntentData must run before checkPwd so that
 * newPwd1 and isVerified are filled.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPSetTradePasswordInput;
import com.syvero.toon.business.toonpay.contract.WalletSetPasswordTwoContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletSetPasswordTwoPresenter implements WalletSetPasswordTwoContract.Presenter {
    private WalletSetPasswordTwoContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Password from the first step. It stays null without intent extras, and then no entry can
     * match it, so every attempt restarts the first step.
     */
    private String newPwd1;
    private boolean isVerified;

    public WalletSetPasswordTwoPresenter(WalletSetPasswordTwoContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (null != intent && null != intent.getExtras()) {
            newPwd1 = intent.getStringExtra("newPassWord1");
            isVerified = intent.getBooleanExtra("isVerified", false);
        }
    }

    @Override
    public void checkPwd(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (password.length() < 6) {
            return;
        }
        // checkTradePassword repeats the empty and length checks, so input shorter than six
        // characters never reaches the comparison.
        checkTradePassword(password);

    }

    private void checkTradePassword(String newPwd2) {
        if (TextUtils.isEmpty(newPwd2)) {
            return;
        }
        if (newPwd2.length() < 6) {
            return;
        }
        // Example: a first-step password "123456" with this entry "123456" submits the request,
        // while "123457" shows the mismatch toast and reopens the first step with false.
        if (TextUtils.equals(newPwd1, newPwd2)) {
            mView.showLoadingDialog(true);
            TNPSetTradePasswordInput input = new TNPSetTradePasswordInput();
            input.setPassword1(newPwd1);
            input.setPassword2(newPwd2);
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setUserType("01");
            Subscription subscription = WalletModel.getInstance().setTradePassword(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String tpInfoOutput) {
                            return mView != null ? true : false;
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows the mapped message for RxError failures, then
                            // sends the user back to the first step.
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), false);
                            mView.finished();
                        }

                        @Override
                        public void onNext(String infoOutput) {
                            // Records that the wallet has a password before leaving. When
                            // isVerified was set, the add-bank-card screen opens before this
                            // activity finishes.
                            SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                            if (isVerified) {
                                OpenWalletAssist.getInstance().openWalletAddBankCardActivity((Activity) mView.getContext(), -1);
                            }
                            ((Activity) mView.getContext()).finish();
                        }
                    });
            mSubscription.add(subscription);
        } else {
            ToastUtil.showTextViewPrompt("\u4e24\u6b21\u652f\u4ed8\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), false);
            mView.finished();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulls the view so the filter above discards late results, then cancels any outstanding
        // request.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
