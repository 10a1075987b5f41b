/*
 * Splits the detail page between view and presenter. The presenter decides the layout, title, icon
 * resource, status, bank text and amount and pushes each through a show method. The view reports
 * its single button back through onButtonClick.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * The detail page of a payment or a withdrawal: its state, amount and bank.
 */
public interface WalletPayDetailContract {

    interface View extends IBaseView<Presenter> {
        void showViewVisibility(boolean isPay);

        void showTitle(String title);

        void showImageIcon(int resId);

        void showStatus(String status);

        void showBtnText(String txt);

        void showWithDraw(String whichbank);

        void showBankContent(String bank);

        void showPayMoney(String money);
    }

    interface Presenter extends IBasePresenter {
        void onButtonClick();
    }
}
