/*
 * Links the cash cashier desk's view and presenter. The presenter takes the launching Intent
 * through setIntentData and pushes the order text, the channel list and the pay button state to
 * the view. The view passes the chosen channel back through confirmPay. The view only receives
 * values, apart from getTitleContent, so the order and channel state live in the presenter.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * The cash cashier desk: shows an order (body, amount) and the pay channels, and pays it through
 * the chosen channel.
 */
public interface WalletCashCashierDeskContract {

    interface View extends IBaseExtraView<Presenter> {
        /** {order body, amount to show} */
        void setData(String[] data);

        void setChannelList(List<String> channels);

        void setPayButtonStatus(boolean enabled);

        String getTitleContent();
    }

    interface Presenter extends IBasePresenter {
        void setIntentData(Intent data);

        void onBackClicked();

        void confirmPay(String payType);

        boolean isWXAppInstalledAndSupported();

        /**
         * Forwarded from the screen so the presenter receives the results of the screens it
         * starts.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
