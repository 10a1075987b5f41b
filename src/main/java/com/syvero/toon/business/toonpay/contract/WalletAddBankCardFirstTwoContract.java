/*
 * Declares the second add-card step. The presenter takes the Intent and adds a card from its
 * number, phone and bank name, and the view shows a bank name.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardFirstTwoContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

        void showBankName(String name);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void addBankCard(String bankCardNo, String bankCardPhone, String bankName);

    }
}
