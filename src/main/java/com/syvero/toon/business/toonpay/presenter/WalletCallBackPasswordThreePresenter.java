/*
 * Final step of resetting the wallet trade password: compares the second entry of the new password
 * with the first, then sends it together with the auth key. setIntentData must run before
 * checkPwd, because it supplies the first entry and the auth key from the "newPassWord1" and
 * "authKey" extras. A mismatch, or a failure other than the two handled codes, reopens step two
 * with the same auth key and finishes this screen. On success a wallet-password flag of "1" is
 * stored and the screen closes.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPResetTradePasswordInput;
import com.syvero.toon.business.toonpay.contract.WalletCallBackPasswordThreeContract;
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

public class WalletCallBackPasswordThreePresenter implements WalletCallBackPasswordThreeContract.Presenter {
    /**
     * First entry of the new password, passed in from step two.
     */
    private String newPwd1;
    /**
     * Key obtained in step one; it is sent as the vcode and handed back to step two whenever the
     * user has to re-enter the password.
     */
    private String authKey;
    private WalletCallBackPasswordThreeContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletCallBackPasswordThreePresenter(WalletCallBackPasswordThreeContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent data) {
        if (data != null && data.getExtras() != null) {
            newPwd1 = data.getStringExtra("newPassWord1");
            authKey = data.getStringExtra("authKey");
        }
    }

    @Override
    public void checkPwd(String newPwd2) {
        // Empty input or input shorter than 6 characters is ignored, e.g. "12345" does nothing and
        // gives no message.
        if (!TextUtils.isEmpty(newPwd2) && newPwd2.length() >= 6) {
            checkTradePassword(newPwd2);
        }
    }

    //验证密码
    private void checkTradePassword(String newPwd2) {
        if (!TextUtils.isEmpty(newPwd2) && newPwd2.length() >= 6) {
            // TextUtils.equals treats a null first entry as different from any non-empty second
            // entry, so a missing extra also leads back to step two.
            if (!TextUtils.equals(newPwd1, newPwd2)) {
                ToastUtil.showTextViewPrompt("两次支付密码输入不一致");
                OpenWalletAssist.getInstance().openWalletCallBackPasswordTwoActivity(mView.getContext(), authKey);
                ((Activity) mView.getContext()).finish();
                return;
            } else {
                mView.showLoadingDialog(true);
                TNPResetTradePasswordInput input = new TNPResetTradePasswordInput();
                input.setPassword(newPwd2);
                // The auth key travels in the vcode field of the reset request.
                input.setVcode(authKey);
                Subscription subscription = WalletModel.getInstance().resetTradePassword(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                return mView != null ? true : false;
                            }
                        })
                        .subscribe(new Observer<String>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    if (e instanceof RxError) {
                                        RxError error = (RxError) e;
                                        // Codes 124025 and 124005 show a notice dialog and keep
                                        // the user here; other RxError codes toast and go back to
                                        // step two, and a non-RxError failure only closes the
                                        // loading dialog.
                                        if (error.errorCode == 124025) {
                                            mView.showOneButtonNoticeDialog("找回密码超时");
                                        } else if (error.errorCode == 124005) {
                                            mView.showOneButtonNoticeDialog("您的账户已被冻结");
                                        } else {
                                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                            OpenWalletAssist.getInstance().openWalletCallBackPasswordTwoActivity(mView.getContext(), authKey);
                                            ((Activity) mView.getContext()).finish();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNext(String infoOutput) {
                                ToastUtil.showTextViewPrompt("设置成功");
                                // Stores "1" as the wallet-is-set-password flag before the screen
                                // finishes.
                                SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                                ((Activity) mView.getContext()).finish();
                            }
                        });
                mSubscription.add(subscription);
            }
        }


    }


    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The null and unsubscribed checks make a second call do nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
