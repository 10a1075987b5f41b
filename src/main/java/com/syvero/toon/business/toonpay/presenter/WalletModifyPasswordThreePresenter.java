/*
 * Final step of changing the payment password. It compares the re-entered password with the new
 * one from step two and, if they match, sends the old and new passwords to the server. On success
 * it marks the wallet password as set and finishes. On a mismatch or most server errors it reopens
 * step two with the old password and finishes this screen, so the new password is entered again.
 * onDestroyPresenter clears the view and cancels any pending request.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPModifyTradePasswordInput;
import com.syvero.toon.business.toonpay.contract.WalletModifyPasswordThreeContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletModifyPasswordThreePresenter implements WalletModifyPasswordThreeContract.Presenter {
    private WalletModifyPasswordThreeContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Both fields are read from the intent in setIntentData, so that call must come before
     * checkPwd. They stay null otherwise.
     */
    private String oldPwd;
    private String newPwd1;

    public WalletModifyPasswordThreePresenter(WalletModifyPasswordThreeContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            oldPwd = intent.getStringExtra("oldPassWord");
            newPwd1 = intent.getStringExtra("newPassWord1");
        }
    }

    @Override
    public void checkPwd(final String password) {
        // Empty input or input shorter than six characters is ignored.
        if (TextUtils.isEmpty(password) || password.length() < 6)
            return;
        // Only when the entry equals newPwd1 is the request sent, with newPwd1 and the entry as
        // the two new passwords and oldPwd as the old one.
        if (TextUtils.equals(newPwd1,password)){
            mView.showLoadingDialog(true);
            TNPModifyTradePasswordInput input = new TNPModifyTradePasswordInput();
            input.setNewPassWord1(newPwd1);
            input.setNewPassWord2(password);
            input.setOldPassWord(oldPwd);
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            input.setUserType("01");
            Subscription rxSubscription = WalletModel
                    .getInstance()
                    .modifyTradePassword(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<String, Boolean>() {

                        @Override
                        public Boolean call(String result) {
                            // Drops results that arrive after the view was cleared.
                            if (mView == null) {
                                return false;
                            }
                            return true;
                        }
                    }).subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            // The loading dialog closes here rather than in onNext. onCompleted
                            // follows onNext, after the screen has already been finished.
                            if (mView != null){
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                                // Only RxError is handled. Code 124005 shows a frozen-account
                                // notice and keeps this screen, while any other code shows a
                                // failure toast and restarts from step two.
                                if(e instanceof RxError){
                                    RxError rxError = (RxError) e;
                                    if (rxError.errorCode ==124005){//账户已冻结
                                        mView.showOneButtonNoticeDialog("您的账户已被冻结");
                                    }else {
                                        ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_modify_pwd_false));
                                        OpenWalletAssist.getInstance().openWalletModifyPasswordTwoActivity(mView.getContext(),oldPwd);
                                        ((Activity) mView.getContext()).finish();
                                    }

                                }
                            }
                        }

                        @Override
                        public void onNext(String infoOutput) {
                            // Records "1" in shared preferences as the wallet password-set flag
                            // before closing.
                            SharedPreferencesUtil.getInstance().putWalletIsSetPassword("1");
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_modify_pwd_success));
                            ((Activity) mView.getContext()).finish();
                        }
                    });
            mSubscription.add(rxSubscription);

        }else {
            // On a mismatch the user sees a toast, step two reopens with the old password and this
            // screen finishes. reInput is then called on the view of the finishing screen.
            ToastUtil.showTextViewPrompt("两次支付密码输入不一致");
            OpenWalletAssist.getInstance().openWalletModifyPasswordTwoActivity(mView.getContext(),oldPwd);
            ((Activity) mView.getContext()).finish();
            mView.reInput();
        }

    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
