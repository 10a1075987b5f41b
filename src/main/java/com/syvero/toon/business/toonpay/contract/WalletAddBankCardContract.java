/*
 * Declares the add-bank-card screen pair. The presenter receives the confirm action with account
 * name, bank code, card number, card phone and id type, and the view displays an account address.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardContract {

    interface View extends IBaseExtraView<Presenter> {
        void showAccountAddress(String address);
    }

    interface Presenter extends IBasePresenter {

        /**
         * All five values arrive as strings, and any format checks fall to the implementation.
         */
        void onComfireClick(String accountName, String bankCode, String bankCardNo, String bankCardPhone, String idType);

        void updateAccountAddress(String address);
    }
}
