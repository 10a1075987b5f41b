/*
 * Validates the manual card-binding form and submits the add-card request. Once that succeeds, it
 * reloads the bound-card list, caches it, broadcasts a refresh on RxBus and closes the activity
 * with RESULT_OK. The loading dialog shown on submit stays up through both requests and is
 * dismissed when the list request completes or either request fails. onDestroyPresenter clears the
 * view and cancels both subscriptions, after which no further results are delivered.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPAddBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPAddBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardPresenter implements WalletAddBankCardContract.Presenter {

    private WalletAddBankCardContract.View mView;
    /**
     * Holds both network subscriptions so that onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription;

    public WalletAddBankCardPresenter(WalletAddBankCardContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * Empty picker output leaves the shown address unchanged.
     */
    @Override
    public void updateAccountAddress(String wheelData) {
        if (!TextUtils.isEmpty(wheelData)) {
            mView.showAccountAddress(wheelData);
        }
    }

    @Override
    public void onComfireClick(String bankCard, String accountAddress, String name, String idCard, String bankPhoneNumber) {
        // Checks run in form order and stop at the first failure with a prompt, so one click shows
        // at most one error.
        if (TextUtils.isEmpty(bankCard)) {
            ToastUtil.showTextViewPrompt("请输入银行卡号");
            return;
        }
        String finalBankCard = bankCard.replaceAll(" ", "");
        // Spaces are stripped before counting, e.g. "1234 5678 9012 3456" becomes 16 digits and
        // passes; only lengths 16 and 19 are accepted.
        if (finalBankCard.length() != 16 && finalBankCard.length() != 19) {
            ToastUtil.showTextViewPrompt("请输入正确的银行卡号");
            return;

        }
        if (TextUtils.isEmpty(accountAddress)) {
            ToastUtil.showTextViewPrompt("请选择开户地址");
            return;

        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showTextViewPrompt("请输入姓名");
            return;

        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showTextViewPrompt("请输入证件号");
            return;

        }
        // Spaces are not stripped from the ID number, so only exact lengths of 15 or 18 pass.
        if (idCard.length() != 15 && idCard.length() != 18) {
            ToastUtil.showTextViewPrompt("请输入正确的证件号");
            return;

        }
        if (TextUtils.isEmpty(bankPhoneNumber)) {
            ToastUtil.showTextViewPrompt("请输入手机号码");
            return;

        }
        String finalPhoneNumber = bankPhoneNumber.replaceAll(" ", "");
        // The phone number must have exactly 11 characters after spaces are removed.
        if (finalPhoneNumber.length() != 11) {
            ToastUtil.showTextViewPrompt("请输入正确的手机号码");
            return;

        }
        TNPAddBankCardInput input = new TNPAddBankCardInput();
        input.setCardNo(finalBankCard);
        input.setIdNo(idCard);
        input.setName(name);
        input.setBankMobile(finalPhoneNumber);
        // The picker string is split on spaces: "Guangdong Shenzhen" gives province Guangdong and
        // city Shenzhen, while a single word such as "Beijing" is used for both.
        String[] split = accountAddress.split(" ");
        input.setProvince(split[0]);
        input.setCity(split.length == 1 ? split[0] : split[1]);

        // The dialog is not dismissed when the add succeeds; loadBankList keeps it up and closes
        // it when the list request completes.
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().addBankCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPAddBankCardOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The view may already have been cleared by onDestroyPresenter, so it is
                        // checked before use.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPAddBankCardOutput addBankCardOutput) {
                        loadBankList();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Fetches the bound-card list after a successful add; a non-null list is cached, the refresh
     * broadcast is sent, and the activity returns RESULT_OK and finishes.
     */
    private void loadBankList (){
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                        if (mView != null) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion rather than in onNext, after the
                        // activity has already been asked to finish.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (throwable instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> listBindBankCard) {
                        // A null list keeps the old cache, but the broadcast, the result and the
                        // finish still happen.
                        if (listBindBankCard != null) {
                            SharedPreferencesUtil.getInstance().putListBindBankCard(listBindBankCard);
                        }
                        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh"));
                        Intent intent = new Intent();
                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK,intent);
                        ((Activity) mView.getContext()).finish();
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void onDestroyPresenter() {
        // Nulling mView makes the list filter drop late results. mSubscription is set to null
        // afterwards, so no new request may be started after this call.
        this.mView = null;
        if (mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
            this.mSubscription = null;
        }
    }
}
