/*
 * Declares the bank card details screen. Deleting a card is split into a button click and a
 * separate dialog confirmation. A trade password check and a recovery route are also declared, and
 * the view shows per-use and daily quotas, prompts, an error dialog and a popup, and can finish
 * with a result Intent.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletBankCardDetailsContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showDialogPromptByTwoBtnHaveCallBack(String leftBtnStr,String rightBtnStr);

        void showQuotaEvery(String amt);

        void showQuotaDaily(String amt);

        /**
         * Takes an Intent, so the screen can return data to the caller as it closes.
         */
        void finished(Intent intent);

        void showErrorDialog(boolean visibility);

        void showPopWindow();
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
        /**
         * 删除银行卡Dialog 确定
         */
        void removeBankCard();

        /**
         *  删除银行卡按钮点击
         */
        void deleteBankClick();

        /**
         * The view's showErrorDialog gives this check a way to report a wrong password.
         */
        void checkTradePassword(String pwd);

        void openCallBackPwd();
    }
}
