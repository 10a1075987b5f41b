/*
 * First step of changing the wallet payment password. It checks the entered current password with
 * the server and, on success, opens step two with that password and finishes this screen. Server
 * errors are mapped by error code to dialogs, a notice or a toast. The request runs on io and
 * reports on the main thread, and onDestroyPresenter clears the view and cancels any pending
 * check.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.contract.WalletModifyPasswordOneContract;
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

public class WalletModifyPasswordOnePresenter implements WalletModifyPasswordOneContract.Presenter {
    private WalletModifyPasswordOneContract.View mView;
    private CompositeSubscription mSubscription;
    private boolean isVerified;

    public WalletModifyPasswordOnePresenter(WalletModifyPasswordOneContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            isVerified = intent.getBooleanExtra("isVerified", false);
        }
    }

    @Override
    public void checkPwd(final String password) {
        // Empty input or input shorter than six characters is ignored with no feedback, so the
        // server check runs only once at least six characters are entered.
        if (TextUtils.isEmpty(password) || password.length() < 6)
            return;
        checkTradePassword(password);
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    /**
     * Shows the loading dialog, then sends the password with the stored user id and user type
     * "01".
     */
    private void checkTradePassword(final String password) {
        mView.showLoadingDialog(true);
        TNPCheckTradePasswordInput input = new TNPCheckTradePasswordInput();
        input.setPassWord(password);
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        Subscription rxSubscription = WalletModel
                .getInstance()
                .checkTradePassword(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {

                    @Override
                    public Boolean call(String result) {
                        // Results that arrive after onDestroyPresenter nulled mView are dropped
                        // here.
                        if (mView == null) {
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError gets a message. Code 124030 shows the error dialog in
                            // its non-reset form, 124038 in its reset form and 124005 a
                            // single-button notice, while any other code shows a toast from
                            // ErrorCodeUtil. Other exceptions only close the loading dialog.
                            if(e instanceof RxError){
                                RxError rxError = (RxError)e;
                                if(rxError.errorCode ==124030){//输入支付密码错误
                                    mView.showErrorDialog(false);
                                }else if(rxError.errorCode == 124038){//需要重置支付密码
                                    mView.showErrorDialog(true);
                                }else if (rxError.errorCode == 124005){//账户已冻结
                                    mView.showOneButtonNoticeDialog("您的账户已被冻结");
                                }else{
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                }

                            }
                        }
                    }

                    @Override
                    public void onNext(String infoOutput) {
                        mView.dismissLoadingDialog();
                        // Passes the verified password on to step two as the old password. The
                        // context is cast to Activity so this screen can be finished.
                        OpenWalletAssist.getInstance().openWalletModifyPasswordTwoActivity(mView.getContext(),password);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(rxSubscription);
    }


    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        // Unsubscribes once and nulls the composite, so a second call does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
