/*
 * Declares the contract for the withdraw screen. The presenter handles the withdraw-all, add-bank,
 * next-step and check clicks and runs withdraw(money). It also takes the Android onActivityResult
 * arguments, sets a refresh receiver, and opens the password-recovery and withdraw-state screens.
 * The view shows the bank card, icon and balance, and toggles the button. It attaches a
 * TextWatcher supplied to it and returns the typed amount.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;
import android.text.TextWatcher;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletWithdrawContract {

    interface Presenter extends IBasePresenter {

        void onWithdrawAllClick();

        void onAddBankClick();

        void onNextStepClick();

        void onCheckClick();

        void withdraw(String money);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setRefreshReceiver();

        void openWalletCallBackPasswordOneActivity();

        void openWalletWithdrawStateActivity();

    }

    interface View extends IBaseExtraView<Presenter> {

        void showPopWindow();

        void setWithdrawMoney(String money);

        void setTextWatcherClick(TextWatcher textWatcher);

        void showBankContent(String content);

        void resetText(String content);

        void setButtonEnabled(boolean isEnabled);

        void showBankIcon(String iconUrl);

        void showBankName(String s);

        void showBankLayout(boolean isShowBank);

        void showWithdrawBalance(String withdrawMoney);

        String getWithdrawMoney();

    }
}
