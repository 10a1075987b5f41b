/*
 * Declares the first step of adding a bank card. The presenter takes the launching Intent, checks
 * a card number and bank name for the card type, updates an account address and receives activity
 * results, and the view shows the address.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardFirstOneContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showAccountAddress(String address);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        /**
         * 输入卡号 输入完成后 调用 查询卡类型
         *
         * @param cardNo
         */
        void checkoutCardType(String cardNo,String bankName);

        void updateAccountAddress(String address);

        /**
         * Matches the Activity callback signature, so the hosting screen can forward results of
         * screens it started.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
