/*
 * Verifies the user's trade password before the add-bank-card screen opens. The view passes in its
 * intent and then calls checkPwd, which sends a password of at least six characters, with the
 * stored user id, to WalletModel on an IO thread and handles the reply on the main thread. On
 * success it opens the add-card activity and finishes the current one. Two specific error codes
 * each pick a variant of the error dialog, and any other error shows a toast and resets the input.
 * Each request is kept in a CompositeSubscription, which onDestroyPresenter cancels after it
 * clears the view.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardCheckPwdContract;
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

public class WalletAddBankCardCheckPwdPresenter implements WalletAddBankCardCheckPwdContract.Presenter {

    private WalletAddBankCardCheckPwdContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Both fields are filled by setIntentData from the launching intent, and they keep their
     * defaults (null and false) when the intent or its extras are missing.
     */
    private TNPGetAccountInfoOutput accountInfo;
    private boolean isFirstBindCard;//是否绑第一张银行卡

    public WalletAddBankCardCheckPwdPresenter(WalletAddBankCardCheckPwdContract.View view) {
        mView = view;
        // Every request is added here so that onDestroyPresenter can cancel all of them at once.
        mSubscription = new CompositeSubscription();
        // The presenter registers itself with the view inside the constructor, so the view must be
        // able to accept it at that point.
        mView.setPresenter(this);
    }
    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            accountInfo = (TNPGetAccountInfoOutput) intent.getSerializableExtra("accountInfo");
            isFirstBindCard = intent.getBooleanExtra("isFirstBindCard", false);
        }
    }

    @Override
    public void checkPwd(String password) {
        // Null, empty or too-short input is ignored without any feedback, so no loading dialog
        // appears and no request is sent; for example "12345" does nothing, while "123456" is
        // checked.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            mView.showLoadingDialog(true);
            TNPCheckTradePasswordInput input = new TNPCheckTradePasswordInput();
            input.setPassWord(password);
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setUserType("01");

            // The check runs on an IO thread, and its result comes back on the main thread so that
            // the view methods below run on the UI thread.
            Subscription subscription = WalletModel.getInstance().checkTradePassword(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            // Drops a successful reply that arrives after onDestroyPresenter has
                            // cleared the view, so onNext does not run. Errors pass around filter,
                            // which is why onError checks the view again.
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
                                // A failure that is not an RxError only closes the loading dialog
                                // and shows no message.
                                if(e instanceof RxError) {
                                    // Error 124030 shows the dialog with false and 124038 shows it
                                    // with true. Any other code is looked up through ErrorCodeUtil
                                    // for a user message, and the input is cleared so the user can
                                    // retry.
                                    if(((RxError) e).errorCode == 124030) {
                                        mView.showErrorDialog(false);
                                    } else if (((RxError) e).errorCode == 124038){
                                        mView.showErrorDialog(true);
                                    } else {
                                        ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                        mView.resetInput();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(String infoOutput) {
                            mView.dismissLoadingDialog();
                            // The current screen is finished right after the add-card screen
                            // starts, so the add-card screen takes its place.
                            OpenWalletAssist.getInstance().openWalletAddBankCardActivity((Activity) mView.getContext(), -1);
                            ((Activity)mView.getContext()).finish();
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onDestroyPresenter(){
        // Once the view is cleared, late replies are dropped by the filter and the null checks.
        // The composite is then unsubscribed and set to null, but only if it was still subscribed.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
