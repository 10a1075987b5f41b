/*
 * Shows a bound bank card's quota values and removes the card once the user's trade password is
 * accepted. setIntentData must run first: it stores the card from the "bankCardDetails" extra, and
 * removeBankCard later reads that card's number and returns the card in its result intent. A
 * successful checkTradePassword goes straight on to removeBankCard. Both requests run on the io
 * scheduler, deliver on the main thread and are added to one CompositeSubscription, which
 * onDestroyPresenter unsubscribes after clearing the view.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPRemoveBankCardInput;
import com.syvero.toon.business.toonpay.contract.WalletBankCardDetailsContract;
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
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletBankCardDetailsPresenter implements WalletBankCardDetailsContract.Presenter {
    /**
     * Card set by setIntentData; it stays null when the intent or its extra is missing, and
     * removeBankCard reads its card number.
     */
    private TNPGetListBindBankCardOutput output;
    /**
     * Collects every request subscription so onDestroyPresenter can cancel them together; it
     * becomes null after that.
     */
    private CompositeSubscription mSubscription;
    private WalletBankCardDetailsContract.View mView;

    public WalletBankCardDetailsPresenter(WalletBankCardDetailsContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        // The view receives its presenter through this call, so the view is wired up as soon as
        // the constructor returns.
        this.mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent data) {
        if (data != null && data.getExtras() != null) {
            // The cast expects the extra to be a TNPGetListBindBankCardOutput.
            output = (TNPGetListBindBankCardOutput) data.getSerializableExtra("bankCardDetails");

            if (output != null) {
                // A null or empty quota is shown as an empty string, so the view never receives
                // null.
                mView.showQuotaEvery(TextUtils.isEmpty(output.getQuotaEvery()) ? "" : output.getQuotaEvery());
                mView.showQuotaDaily(TextUtils.isEmpty(output.getQuotaDaily()) ? "" : output.getQuotaDaily());
            }
        }
    }

    @Override
    public void checkTradePassword(String checkTradePassword) {
        TNPCheckTradePasswordInput checkTradePasswordInput = new TNPCheckTradePasswordInput();
        checkTradePasswordInput.setPassWord(checkTradePassword);
        checkTradePasswordInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // The user type sent with the password check is always "01".
        checkTradePasswordInput.setUserType("01");
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance()
                .checkTradePassword(checkTradePasswordInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Drops a successful response that arrives after onDestroyPresenter has
                        // cleared mView, so onNext does not reach a released view.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        // Only closes the dialog; the success path has already moved on to
                        // removeBankCard, which opens its own loading dialog.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Only RxError gets feedback; any other throwable just closes the dialog.
                        if (e instanceof RxError) {
                            // Code 124030 opens the error dialog with false and 124038 opens it
                            // with true; any other code is shown as a toast using the message
                            // ErrorCodeUtil looks up.
                            if (((RxError) e).errorCode == 124030) {
                                mView.showErrorDialog(false);
                            } else if (((RxError) e).errorCode == 124038) {
                                mView.showErrorDialog(true);
                            } else {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }

                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Any emitted value counts as an accepted password, and removal starts at
                        // once.
                        removeBankCard();
                    }
                });
        mSubscription.add(subscription);
    }


    @Override
    public void openCallBackPwd() {
        // Opens the first password call-back screen with the view's context; no request is sent
        // from here.
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void deleteBankClick() {
        // Only shows the pop window; no request is sent here.
        mView.showPopWindow();
    }

    @Override
    public void removeBankCard() {
        mView.showLoadingDialog(true);
        TNPRemoveBankCardInput removeBankCardInput = new TNPRemoveBankCardInput();
        // setIntentData must have stored a card before this runs, because its card number is read
        // here.
        removeBankCardInput.setCardNo(output.getCardNo());
        Subscription subscription = WalletModel.getInstance().removeBankCard(removeBankCardInput)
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
                        // On failure the screen still finishes, with a null result intent, so the
                        // caller gets no card back.
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                        mView.finished(null);
                    }

                    @Override
                    public void onNext(String data) {
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt("删除成功");
                        // Broadcasts the list-refresh action on RxBus so other screens showing
                        // bank cards can reload.
                        RxBus.getInstance().send(new Intent()
                                .setAction("broadcast_wallet_bank_list_refresh"));
                        Intent intent = new Intent();
                        // Returns the removed card under the same key it arrived with.
                        intent.putExtra("bankCardDetails", output);
                        mView.finished(intent);
                    }
                });
        mSubscription.add(subscription);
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
