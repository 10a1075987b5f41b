/*
 * Drives the bank-card list screen of the wallet. Bound cards are shown from the local cache
 * first, and are fetched from the server only when the cache is empty or a refresh event arrives
 * on RxBus. The same list field is trimmed when a card-detail screen reports a deletion. Every Rx
 * call is collected in one CompositeSubscription so that onDestroyPresenter can cancel it and
 * detach the view in a single step.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.contract.WalletMyBankCardListContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletMyBankCardListPresenter implements WalletMyBankCardListContract.Presenter {
    private WalletMyBankCardListContract.View mView;
    /**
     * Compared for equality only: the view's second flag is true when exactly 3 cards are listed.
     * For example, 3 cards give true, while 2 or 4 give false.
     */
    private static final int LIST_LENGTH_LIMIT = 3;
    private CompositeSubscription mSubscription;
    /**
     * Working copy of the bound cards. It is read from the cache in loadBankList and replaced
     * after a successful server fetch. onActivityResult edits it in place.
     */
    private List<TNPGetListBindBankCardOutput> listBindBankCard;

    /**
     * Registers itself with the view at construction, so the view can call back before any load
     * starts.
     */
    public WalletMyBankCardListPresenter(WalletMyBankCardListContract.View mView) {
        this.mView = mView;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void setIntentData(Intent data) {

    }

    private void setPayPwd(String certified) {
        if (!TextUtils.equals("1", certified)) {
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        }
    }

    @Override
    public void loadBankList() {
        // The cache is tried first. An empty or null result falls through to a network fetch,
        // which also writes the cache.
        listBindBankCard = SharedPreferencesUtil.getInstance().getListBindBankCard();
        if (listBindBankCard != null && listBindBankCard.size() > 0) {
            mView.showBankCardList(listBindBankCard,
                    listBindBankCard.size() == LIST_LENGTH_LIMIT);
        } else {
            refreshListReceiver();
        }
    }

    /**
     * Fetches the account's status first, because the screen opened next depends on whether the
     * account is certified and whether it has a password.
     */
    @Override
    public void gotoAddCard() {
        TNPGetAccountInfoInput infoInput = new TNPGetAccountInfoInput();
        infoInput.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        infoInput.setUserType("01");
        infoInput.setUserName(SharedPreferencesUtil.getInstance().getMobile());
        mView.showLoadingDialog(true);
        Subscription subscription = WalletModel.getInstance().getAccountInfo(infoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<TNPGetAccountInfoOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetAccountInfoOutput accountInfo) {
                        // Runs on the main thread after observeOn. A null account or a detached
                        // view stops the result before onNext.
                        return (accountInfo != null && mView != null);
                    }
                })
                .subscribe(new Observer<TNPGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TNPGetAccountInfoOutput accountInfo) {
                        mView.dismissLoadingDialog();
                        // Routing: certified "0" with password "0" opens the set-password screen.
                        // Certified "0" with any other password opens the add-card password check
                        // with true. Any other certified value opens it with false.
                        if (TextUtils.equals("0", accountInfo.getCertified())) {
                            if(TextUtils.equals("0", accountInfo.getPassword())){
                                OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
                            } else {
                                OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, true);
                            }
                        } else {
                            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), accountInfo, false);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openBackDetail(TNPGetListBindBankCardOutput mBankCard) {
        // 10005 is the request code that onActivityResult matches to recognise this screen's
        // result.
        OpenWalletAssist.getInstance().openWalletBankCardDetailsActivity(mView.getContext(), mBankCard, 10005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = (Activity) mView.getContext();
        // Only an OK result from the detail screen that carries data is handled. It must hold a
        // serializable card under "bankCardDetails".
        if (resultCode == Activity.RESULT_OK && requestCode == 10005 && data != null) {
            TNPGetListBindBankCardOutput bankCardDetails = (TNPGetListBindBankCardOutput) data.getSerializableExtra("bankCardDetails");
            // Matches are collected first and removed afterwards, because removing from the list
            // while iterating it with a for-each loop would throw ConcurrentModificationException.
            // Every card with the same card number is removed, not just the first.
            List<TNPGetListBindBankCardOutput> delList = new ArrayList<>();
            for (TNPGetListBindBankCardOutput bankCard : listBindBankCard) {
                if (TextUtils.equals(bankCard.getCardNo(), bankCardDetails.getCardNo())) {
                    delList.add(bankCard);
                }
            }
            listBindBankCard.removeAll(delList);
            // The list is rendered locally without a server round trip. The cached copy in
            // SharedPreferences is not updated here.
            if (listBindBankCard != null && listBindBankCard.size() > 0) {
                mView.showBankCardList(listBindBankCard, listBindBankCard.size() == LIST_LENGTH_LIMIT);
            } else {
                mView.showEmptyBindBankCard();
            }

        }
    }

    /**
     * Listens for the app-wide refresh intent. WalletPayDetailPresenter.onButtonClick sends this
     * action.
     */
    @Override
    public void setRefreshReceiver() {
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        } else {
                            // Intents with any other action, or null intents, are ignored.
                            if (TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh")) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        refreshListReceiver();
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Shows the loading dialog, then asks the server for the current user's bound cards.
     */
    private void refreshListReceiver() {
        mView.showLoadingDialog(true);
        TNPGetListBindBankCardInput input = new TNPGetListBindBankCardInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        Subscription subscription = WalletModel.getInstance().getListBindBankCard(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<TNPGetListBindBankCardOutput>, Boolean>() {
                    @Override
                    public Boolean call(List<TNPGetListBindBankCardOutput> tnpGetListBindBankCardOutputs) {
                        return mView != null;
                    }
                })
                .subscribe(new Observer<List<TNPGetListBindBankCardOutput>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(List<TNPGetListBindBankCardOutput> listBindBankCard) {
                        mView.dismissLoadingDialog();
                        if (listBindBankCard != null) {
                            // Cache and field are replaced only when the server returns a list. A
                            // null list shows the empty state but leaves the old cache and field
                            // as they were.
                            SharedPreferencesUtil.getInstance().putListBindBankCard(listBindBankCard);
                            // keep the presenter's list in step with what is shown
                            WalletMyBankCardListPresenter.this.listBindBankCard = listBindBankCard;
                        }
                        // Uses the callback parameter, which shadows the field. A list of size 0
                        // caches and stores the empty list, then shows the empty state.
                        if (listBindBankCard != null && listBindBankCard.size() > 0) {
                            mView.showBankCardList(listBindBankCard, listBindBankCard.size() == LIST_LENGTH_LIMIT);
                        } else {
                            mView.showEmptyBindBankCard();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void openCallBackPwd() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // The composite is dropped after unsubscribing. An unsubscribed CompositeSubscription
        // would unsubscribe anything added to it right away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
