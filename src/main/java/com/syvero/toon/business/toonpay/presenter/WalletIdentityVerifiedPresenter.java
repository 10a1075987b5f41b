/*
 * Loads the wallet account info and shows whether the user is identity-verified, with the bound
 * card holder's name and ID number masked. A load runs when getAccountInfo is called. Once
 * setRefreshReceiver has run, a load also runs whenever an RxBus Intent with action
 * "broadcast_wallet_bank_list_refresh" arrives. Each load caches the result in accountInfo, and
 * gotoVerified routes on that cache, so a load must have delivered first. Every subscription goes
 * into one CompositeSubscription, which onDestroyPresenter ends together with clearing the view.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.contract.WalletIdentityVerifiedContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletIdentityVerifiedPresenter implements WalletIdentityVerifiedContract.Presenter {
    private WalletIdentityVerifiedContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Last result delivered by refreshGetAccountInfo. It stays null until a load succeeds, and
     * gotoVerified reads it.
     */
    private TNPGetAccountInfoOutput accountInfo;

    /**
     * Registers this presenter with the view and creates the composite that collects every
     * subscription, so onDestroyPresenter can end them together.
     */
    public WalletIdentityVerifiedPresenter(WalletIdentityVerifiedContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
        }
    }

    @Override
    public void gotoVerified() {
        // A password flag of "1" opens the bank-card password check with the cached info. Any
        // other value, including null, opens the first step of setting a payment password.
        if (TextUtils.equals("1", accountInfo.getPassword())) {//打开添加银行卡验密
            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, true);
        } else {//打开设置支付密码第一步页面
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        }
    }

    @Override
    public void getAccountInfo() {
        refreshGetAccountInfo();
    }

    @Override
    public void setRefreshReceiver() {
        // Only non-null Intents whose action equals "broadcast_wallet_bank_list_refresh" pass the
        // filter. Each one that passes triggers a reload on the main thread.
        Subscription rxSubscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshGetAccountInfo();
                    }
                });
        mSubscription.add(rxSubscription);
    }

    /**
     * Builds the request from the stored user id and mobile with user type "01". It runs on the io
     * scheduler, delivers on the main thread and keeps the subscription so onDestroyPresenter can
     * cancel it.
     */
    private void refreshGetAccountInfo() {
        if (mView != null) {
            mView.showLoadingDialog(true);
        }
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        Subscription rxSubscription = WalletModel
                .getInstance()
                .getAccountInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput tnpGetAccountInfoOutput) {
                        // Drops null results and results that arrive after the view was cleared,
                        // so onNext can use mView without a check.
                        if (mView == null || tnpGetAccountInfoOutput == null) {
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog closes on any error, but a message is shown only for
                        // RxError, looked up by its error code.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput infoOutput) {
                        mView.dismissLoadingDialog();
                        // Cached before rendering, so gotoVerified acts on the same info the
                        // screen shows.
                        accountInfo = infoOutput;
                        setShowView(infoOutput);
                    }
                });
        mSubscription.add(rxSubscription);
    }

    private void setShowView(TNPGetAccountInfoOutput accountInfo) {
        if (TextUtils.equals("0", accountInfo.getCertified())) {//是否实名认证。0表示未认证
            mView.showEmpty();
        } else {
            // Reached for every certified value other than "0", including null.
            mView.showData(filterName(accountInfo.getBindCardName()), filterBindCardIdNo(accountInfo.getBindCardIdNo()));
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Clears the view reference and unsubscribes mSubscription, ending the RxBus subscription
        // and any load in flight.
        this.mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Replaces the first character with one asterisk, so "Ann" becomes "*nn" and a single
     * character becomes "*". Null or empty input gives an empty string.
     */
    private String filterName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 1)
            return "";
        StringBuffer strBuffer = new StringBuffer();
        String right = name.substring(1);
        strBuffer.append("*").append(right);
        return strBuffer.toString();

    }

    /**
     * Keeps the first and last characters with sixteen asterisks between them (fifteen from the
     * loop plus one), whatever the input length. For example, "ABC123" becomes "A", sixteen
     * asterisks and "3", 18 characters in all.
     */
    private String filterBindCardIdNo(String idNo) {
        if (TextUtils.isEmpty(idNo) || idNo.length() < 1)
            return "";
        StringBuffer strBuffer = new StringBuffer();
        String left = idNo.substring(0, 1);
        String right = idNo.substring(idNo.length() - 1);
        strBuffer.append(left);
        for (int i = 0; i < 15; i++) {
            strBuffer.append("*");
        }
        strBuffer.append("*").append(right);
        return strBuffer.toString();
    }

}
