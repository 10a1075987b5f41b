/*
 * Drives a screen that lists the user's bound bank cards and returns the one picked to the calling
 * activity. The constructor registers the presenter with its view. setIntentData marks the
 * preselected card number. loadBankList serves the list from the SharedPreferencesUtil cache when
 * it is non-empty, and otherwise fetches it through WalletModel on an io thread and caches the
 * reply. gotoAddCard fetches account info to choose which add-card or set-password screen opens.
 * Every request subscription goes into one CompositeSubscription, which onDestroyPresenter cancels
 * after dropping the view reference.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletChooseBankCardListContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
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

public class WalletChooseBankCardListPresenter implements WalletChooseBankCardListContract.Presenter{

    /**
     * Set to null by onDestroyPresenter, so request callbacks either filter on it or check it
     * before touching the view.
     */
    private WalletChooseBankCardListContract.View mView;

    /**
     * Collects every request subscription so that all can be cancelled together. It is nulled on
     * destroy, so loadBankList and gotoAddCard must run before onDestroyPresenter.
     */
    private CompositeSubscription mSubscription;

    /**
     * Card number passed in by the caller; it is forwarded to the view only to mark the current
     * choice.
     */
    private String cardNo;//选中的银行卡

    /**
     * setPresenter hands this instance back to the view so the view can call the Presenter
     * methods.
     */
    public WalletChooseBankCardListPresenter(WalletChooseBankCardListContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent intent) {
        // With no intent or no extras, cardNo keeps its current value, which is null on a fresh
        // presenter.
        if (intent != null && intent.getExtras() != null) {
            cardNo = intent.getStringExtra("bankCardNumber");
        }
        // Null and empty both reach the view as "", so the view never receives null.
        mView.setChooseCardNo(TextUtils.isEmpty(cardNo)?"":cardNo);
    }

    private void setPayPwd(String hasPassword) {
        // TextUtils.equals treats null as unequal to "1", so a null flag also opens the
        // set-password step.
        if (!TextUtils.equals("1", hasPassword)) {
            //未设置支付密码跳转设置支付第一步
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        }
    }

    @Override
    public void loadBankList() {
        // The cache is filled by this presenter and by the wallet home presenter. A non-empty
        // cache is shown at once with no request and no loading dialog.
        List<TNPGetListBindBankCardOutput> listBankCard = SharedPreferencesUtil.getInstance().getListBindBankCard();
        if (listBankCard != null && listBankCard.size() > 0) {
            mView.showBankCardList(listBankCard);
        }else {
            // The loading dialog is shown only on the network path, so both observer paths below
            // must dismiss it.
            mView.showLoadingDialog(true);
            TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
            input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
            // The request runs on Schedulers.io() and its results are delivered on the main
            // thread, which is why the observer may touch the view directly.
            Subscription subscription = WalletModel.getInstance()
                    .getListBindBankCard(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                        @Override
                        public Boolean call(List<TNPGetListBindBankCardOutput> output) {
                            // Drops a list that arrives after the view was released; errors do not
                            // pass through filter and still reach onError.
                            return mView != null;
                        }
                    }).subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            // Only an RxError carries an errorCode that ErrorCodeUtil maps to a
                            // user message; any other throwable just closes the dialog.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(List<TNPGetListBindBankCardOutput> output) {
                            mView.dismissLoadingDialog();
                            // An empty list is cached too, but because the cache check above
                            // requires size > 0, the next loadBankList call fetches again.
                            if (output != null) {
                                SharedPreferencesUtil.getInstance().putListBindBankCard(output);
                            }
                            // Null and empty replies both lead to the empty-state view.
                            if(output != null && output.size() > 0){
                                mView.showBankCardList(output);
                            }else {
                                mView.showEmptyBindBankCard();
                            }
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void gotoAddCard() {
        // Built the same way as the account request in the wallet home presenter: user id, user
        // type "01" and the stored mobile as user name.
        TNPGetAccountInfoInput input = new TNPGetAccountInfoInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setUserType("01");
        input.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getAccountInfo(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        // A null account reply is dropped, so onNext never sees null; onCompleted
                        // still closes the dialog in that case.
                        return accountInfo != null;
                    }
                }).subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput accountInfo) {
                        mView.dismissLoadingDialog();
                        // Routing by the two flags: certified "0" with password "0" opens
                        // set-password; certified "0" with any other password opens the add-card
                        // check with true; any other certified value opens it with false.
                        if (TextUtils.equals("0", accountInfo.getCertified())){
                            if (TextUtils.equals("0", accountInfo.getPassword())){
                                OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                            }else {
                                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, true);
                            }
                        } else {
                            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 选择银行卡返回
     * @param mBankCard 选中的银行卡
     */
    @Override
    public void chooseItemBankCard(TNPGetListBindBankCardOutput mBankCard) {
        // For a null card no result is set, so the caller receives Activity.RESULT_CANCELED unless
        // a result was set earlier. The screen closes in both cases.
        if (mBankCard != null){
            Intent intent = new Intent();
            intent.putExtra("bankcard", mBankCard);
            ((Activity)mView.getContext()).setResult(Activity.RESULT_OK,intent);
        }
        mView.finished();
    }

    @Override
    public void onDestroyPresenter() {
        // The view is released first so that callbacks already queued on the main thread are
        // filtered out or skipped by their null checks.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
