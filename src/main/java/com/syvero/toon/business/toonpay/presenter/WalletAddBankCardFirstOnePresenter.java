/*
 * Runs the first step of adding a card. checkoutCardType looks up the entered number through
 * WalletModel on an IO thread, handles the reply on the main thread, rejects card type "3" and
 * otherwise opens the add-card screen with request code 10006. When that screen comes back with
 * RESULT_OK, onActivityResult passes RESULT_OK on to this screen's caller and finishes this
 * screen. updateAccountAddress forwards a non-empty picker value to the view. Requests are kept in
 * a CompositeSubscription, which onDestroyPresenter cancels after it clears the view.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetBankCardInfoOutput;
import com.syvero.toon.business.toonpay.contract.WalletAddBankCardFirstOneContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletAddBankCardFirstOnePresenter implements WalletAddBankCardFirstOneContract.Presenter {

    private WalletAddBankCardFirstOneContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletAddBankCardFirstOnePresenter(WalletAddBankCardFirstOneContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        if (intent != null) {
            // No extras are read, so this call currently has no effect.
            if (intent.getExtras() != null) {/* get data from Intent*/}
        }
    }

    @Override
    public void checkoutCardType(String cardNumber, String accountAddress) {

        // The loading dialog shown here is closed by both onNext and onError.
        mView.showLoadingDialog(true);
        TNPGetBankCardInfoInput input = new TNPGetBankCardInfoInput();
        // All spaces are stripped before the lookup, so "1234 5678 9012" is sent as
        // "123456789012". The accountAddress argument is not part of the request.
        input.setBankCardNo(cardNumber.replaceAll(" ", ""));
        Subscription subscription = WalletModel.getInstance().getBankCardInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetBankCardInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetBankCardInfoOutput s) {
                        // Drops a lookup result that arrives after onDestroyPresenter has cleared
                        // the view.
                        return mView != null ? true : false;
                    }
                })
                .subscribe(new Observer<TNPGetBankCardInfoOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Only an RxError produces a toast, taken from ErrorCodeUtil; any other
                        // failure just closes the dialog.
                        if(e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPGetBankCardInfoOutput output) {
                        mView.dismissLoadingDialog();
                        // Card type "3" is refused with a message saying only savings cards are
                        // supported. Every other value, including a null type, goes on to the next
                        // screen.
                        if(TextUtils.equals("3", output.getCardType())) {
                            ToastUtil.showTextViewPrompt("本平台只支持储蓄卡");
                        } else {
                            // Request code 10006 must match the case in onActivityResult, which is
                            // how the result of the next screen is recognized.
                            OpenWalletAssist.getInstance().openWalletAddBankCardActivity(
                                    (Activity) mView.getContext(),10006);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void updateAccountAddress(String wheelData) {
        // A null or empty picker value leaves the address on screen unchanged.
        if (!TextUtils.isEmpty(wheelData)) {
            mView.showAccountAddress(wheelData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 10006 are handled; all others are ignored.
        switch (requestCode) {
            case 10006:
                Activity activity = (Activity) mView.getContext();
                // RESULT_OK is Activity's static constant, read here through an instance. Any
                // other result code, such as a cancel, keeps this screen open.
                if (activity.RESULT_OK == resultCode) {
                    Intent intent = new Intent();
                    // 要显示的入参
                    // 设置返回状态
                    ((Activity) mView.getContext()).setResult(((Activity) mView.getContext()).RESULT_OK, intent);
                    ((Activity) mView.getContext()).finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter(){
        // The view is cleared first so that filters drop late replies, and then the pending
        // requests are cancelled.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
