/*
 * Verifies a wallet trade password with the server for the current user. On success the entered
 * password is handed back to the view. Error codes are turned into an error dialog or a toast.
 * Requests are held in a CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.bean.TNPCheckTradePasswordInput;
import com.syvero.toon.business.toonpay.contract.WalletPayInputPasswordContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Unlike the bank-list presenter, this constructor does not call setPresenter on the view.
 */
public class WalletPayInputPasswordPresenter implements WalletPayInputPasswordContract.Presenter {
    private WalletPayInputPasswordContract.View mView;
    private CompositeSubscription mSubscription;

    public WalletPayInputPasswordPresenter(WalletPayInputPasswordContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
    }

    /**
     * The password is final so the success callback can return the exact value the user typed.
     */
    @Override
    public void checkTradePassword(final String password) {
        TNPCheckTradePasswordInput passwordInput = new TNPCheckTradePasswordInput();
        passwordInput.setPassWord(password);
        passwordInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // User type "01" matches the value sent by WalletMyBankCardListPresenter.gotoAddCard.
        passwordInput.setUserType("01");
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel
                .getInstance()
                .checkTradePassword(passwordInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already be detached by onDestroyPresenter, so it is checked
                        // before use.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                // Two codes open the error dialog, 124030 with false and 124038
                                // with true. Other RxError codes show the mapped user message as a
                                // toast. Errors that are not RxError only close the loading
                                // dialog.
                                if (rxError.errorCode == 124030) {
                                    mView.showErrorDialog(false);
                                } else if (rxError.errorCode == 124038) {
                                    mView.showErrorDialog(true);
                                } else {
                                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // The server's string is ignored. Only the fact that onNext fired counts
                        // as success.
                        mView.showSuccessCallback(password);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The composite is dropped after unsubscribing, because an unsubscribed composite cancels
        // anything added to it later.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
