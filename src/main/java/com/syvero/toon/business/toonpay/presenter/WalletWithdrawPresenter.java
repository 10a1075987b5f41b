/*
 * Drives the withdrawal screen. The constructor hooks the amount watcher and shows the
 * withdrawable balance and the saved default card. onNextStepClick converts the typed amount and
 * the balance with the same WalletUtils call, compares them, and opens the password sheet.
 * withdraw then posts through WalletModel and opens the detail page whether the call succeeds or
 * fails. The card in output and the amount in withdrawMoney are set before withdraw and read by it
 * and by openDetail, so onNextStepClick must run before withdraw. Every subscription goes into one
 * CompositeSubscription that onDestroyPresenter ends.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.WalletDetailBean;
import com.syvero.toon.business.toonpay.contract.WalletWithdrawContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Withdraws from the wallet balance to a bound bank card: the amount must be more than zero and no
 * more than the balance; the pay password sheet confirms it, then the server withdraws and the
 * detail page shows the outcome.
 */
public class WalletWithdrawPresenter implements WalletWithdrawContract.Presenter {
    /** Request code of the bank card choice. */
    public static final int REQUEST_CHOOSE_CARD = 10004;

    /**
     * Set to null by onDestroyPresenter. The withdraw callbacks check it before touching the
     * screen.
     */
    private WalletWithdrawContract.View mView;
    /**
     * May be null. balance() then shows "0.00", and onAddBankClick opens the set-password screen.
     */
    private final TNPGetAccountInfoOutput infoOutput;
    /**
     * The card a withdrawal goes to. Only showCard replaces it, and onNextStepClick will not go on
     * while it is null.
     */
    private TNPGetListBindBankCardOutput output;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * The amount converted by the last onNextStepClick. withdraw sends it, and openDetail shows
     * it.
     */
    private int withdrawMoney;

    /**
     * The watcher is handed over first. The card shown comes from the saved list in
     * SharedPreferencesUtil, not from the server.
     */
    public WalletWithdrawPresenter(WalletWithdrawContract.View view, TNPGetAccountInfoOutput infoOutput) {
        mView = view;
        this.infoOutput = infoOutput;
        mView.setTextWatcherClick(textWatcher);
        mView.showWithdrawBalance(balance());
        showDefaultCard();
    }

    /** The balance that may be withdrawn, in yuan. */
    private String balance() {
        // This one string fills the balance line, feeds onWithdrawAllClick and sets the limit in
        // onNextStepClick, so all three always agree.
        return infoOutput == null ? "0.00" : WalletUtils.getIntance().countShowAmount(infoOutput.getAvaBalance());
    }

    /**
     * Reads the cached card list and the saved default position. A position outside the list, such
     * as -1, or 3 with two cards, falls back to the first card. A missing or empty list hides the
     * bank area and leaves output unchanged.
     */
    private void showDefaultCard() {
        List<TNPGetListBindBankCardOutput> cards = SharedPreferencesUtil.getInstance().getListBindBankCard();
        int index = SharedPreferencesUtil.getInstance().getDefaultPosition();
        if (cards == null || cards.isEmpty()) {
            mView.showBankLayout(false);
        } else {
            showCard(cards.get(index < 0 || index >= cards.size() ? 0 : index));
        }
    }

    private void showCard(TNPGetListBindBankCardOutput card) {
        output = card;
        // output takes the card before this check, so it changes even when nothing is shown.
        if (card == null || card.getCardNo() == null) {
            return;
        }
        mView.showBankLayout(true);
        mView.showBankIcon(card.getLogoUrl());
        mView.showBankName(card.getBankName());
        String no = card.getCardNo();
        // Shows only the last four digits: "1234567890" gives "7890". Math.max keeps a number
        // shorter than four, such as "12", whole.
        mView.showBankContent(mView.getContext().getString(R.string.wallet_bankcard_end)
                + no.substring(Math.max(0, no.length() - 4)));
    }

    @Override
    public void onWithdrawAllClick() {
        // Puts the whole withdrawable balance into the amount field, in the same form that
        // balance() shows.
        mView.resetText(balance());
    }

    @Override
    public void onAddBankClick() {
        // as the recharge screen: a password is set first, else it is checked before the card form
        boolean certified = SharedPreferencesUtil.getInstance().getWalletIsCertified();
        // && binds before ||. The set-password screen opens when there is no account info, or when
        // the wallet is neither certified nor has a password set. Otherwise the password check
        // opens, and !certified tells it that the account is not yet certified.
        if (infoOutput == null || !certified && !SharedPreferencesUtil.getInstance().getWalletIsSetPassword()) {
            OpenWalletAssist.getInstance().openWalletSetPasswordOneActivity(mView.getContext(), true);
        } else {
            OpenWalletAssist.getInstance().openWalletAddBankCardCheckPwdActivity(mView.getContext(), infoOutput, !certified);
        }
    }

    @Override
    public void onCheckClick() {
        // Passes the current card number, or null if there is none. The chosen card comes back
        // through onActivityResult under REQUEST_CHOOSE_CARD.
        OpenWalletAssist.getInstance().openWalletChooseBankCardListActivity((Activity) mView.getContext(),
                output == null ? null : output.getCardNo(), REQUEST_CHOOSE_CARD);
    }

    @Override
    public void onNextStepClick() {
        if (output == null) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_add_bankcard));
            return;
        }
        // The typed amount and the balance go through the same conversion, so they are compared in
        // one unit. With a balance of 10.00, typing 12.00 is refused as over the balance. Anything
        // that converts to 0 asks for a valid amount instead.
        withdrawMoney = WalletUtils.getIntance().StringMoney2Integer(mView.getWithdrawMoney());
        int available = WalletUtils.getIntance().StringMoney2Integer(balance());
        if (withdrawMoney == 0) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_input_efficient_money));
        } else if (withdrawMoney > available) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.wallet_withdraw_over_balance));
        } else {
            mView.showPopWindow();
        }
    }

    /**
     * Withdraws the amount checked by onNextStepClick, the pay password having been checked.
     */
    @Override
    public void withdraw(String password) {
        // The dialog stays up until one of the callbacks below dismisses it.
        mView.showLoadingDialog(true);
        // Sends the amount and card fixed by onNextStepClick. The call runs on the io scheduler,
        // and its answer is handled on the main thread.
        Subscription subscription = WalletModel.getInstance()
                .withdraw(SharedPreferencesUtil.getInstance().getUserId(), password, withdrawMoney, output.getCardNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error that is not an RxError shows no message, but the detail page
                        // still opens with status "0".
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                            openDetail("0");
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        // Any answer counts as success. The returned string is not read.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            openDetail("1");
                        }
                    }
                });
        // Kept so that onDestroyPresenter can cancel a pending withdrawal.
        mSubscription.add(subscription);
    }

    /**
     * Builds a withdrawal detail with type "1", opens the detail page and finishes this screen, so
     * going back from the detail page does not return here.
     */
    private void openDetail(String status) {
        WalletDetailBean bean = new WalletDetailBean();
        bean.setType("1");
        bean.setStatus(status);
        // withdrawMoney goes back through countShowAmount, the same routine that shows the
        // balance, and gains a "￥" prefix.
        bean.setWithdrawMoney("￥" + WalletUtils.getIntance().countShowAmount(String.valueOf(withdrawMoney)));
        bean.setBankName(output.getBankName());
        OpenWalletAssist.getInstance().openWalletPayDetailActivity((Activity) mView.getContext(), bean);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that returns data changes the card. The "bankcard" extra is cast
        // as it is, so a missing extra passes null to showCard.
        if (requestCode == REQUEST_CHOOSE_CARD && resultCode == Activity.RESULT_OK && data != null) {
            showCard((TNPGetListBindBankCardOutput) data.getSerializableExtra("bankcard"));
        }
    }

    @Override
    public void setRefreshReceiver() {
        // Listens on RxBus for the bank list refresh action and reads the saved default card
        // again, so a card list changed on another screen shows here. The subscription shares
        // mSubscription and ends with it.
        mSubscription.add(RxBus.getInstance().toObservable(Intent.class)
                .filter(intent -> intent != null
                        && TextUtils.equals(intent.getAction(), "broadcast_wallet_bank_list_refresh"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> showDefaultCard()));
    }

    @Override
    public void openWalletCallBackPasswordOneActivity() {
        OpenWalletAssist.getInstance().openWalletCallBackPasswordOneActivity(mView.getContext());
    }

    @Override
    public void openWalletWithdrawStateActivity() {
        OpenWalletAssist.getInstance().openWalletWithdrawStateActivity((Activity) mView.getContext());
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button depends only on whether the field is empty. The amount itself is checked
            // on the click.
            mView.setButtonEnabled(!TextUtils.isEmpty(s));
        }
    };

    @Override
    public void onDestroyPresenter() {
        // The view is dropped first, so callbacks already on their way find null. Then every
        // subscription, including the withdrawal and the refresh listener, is cancelled.
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
