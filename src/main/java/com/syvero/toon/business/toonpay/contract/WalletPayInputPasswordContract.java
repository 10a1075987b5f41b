/*
 * Declares the pay password dialog pair. The presenter checks a trade password, and the view shows
 * an error or loading state and reports success.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBasePresenter;

/**
 * 钱包输入支付密码dialog的契约类
 */
public interface WalletPayInputPasswordContract {

    interface Presenter extends IBasePresenter {

        void checkTradePassword(String password);

    }

    /**
     * Unlike the other views here, this one does not extend the base view interface.
     */
    interface View {

        void showErrorDialog(boolean visibility);

        void showLoadingDialog(boolean visibility);

        void dismissLoadingDialog();

        /**
         * Passes the accepted password back, so the caller can use it after the dialog.
         */
        void showSuccessCallback(String password);

    }
}
