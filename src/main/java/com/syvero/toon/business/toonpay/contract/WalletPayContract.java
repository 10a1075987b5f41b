/*
 * Declares the wallet pay screen. The view shows bank info, enables the button, shows a popup,
 * resets text, reports the entered money and accepts a text watcher. The presenter handles
 * recharge, checks, bank adding, the next step, password recovery, results and a refresh receiver.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;
import android.text.TextWatcher;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPayContract {
    interface View extends IBaseExtraView<Presenter> {
        void showBankLayout(boolean visibility);

        void showBankIcon(String icon);

        void showBankName(String bankName);

        void showBankContent(String content);

        void setButtonEnabled(boolean enabled);

        void showPopWindow();

        void resetText(String pow);

        /**
         * The presenter reads the amount from the view on demand and keeps no copy of its own.
         */
        String getPayMoney();

        /**
         * The presenter supplies the watcher, so input changes reach it, for example to call
         * setButtonEnabled.
         */
        void setTextWatcherClick(TextWatcher textWatcher);
    }

    interface Presenter extends IBasePresenter {
        /**
         * The amount arrives as a string, and any parsing happens in the implementation.
         */
        void recharge(String meony);
        void onCheckClick();
        void onAddBankClick();

        void onNextStepClick();

        void openWalletCallBackPasswordOneActivity();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setRefreshReceiver();

    }
}
