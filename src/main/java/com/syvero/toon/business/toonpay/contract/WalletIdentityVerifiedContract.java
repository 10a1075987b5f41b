/*
 * Declares the identity verification screen. The presenter reads the Intent, fetches account info,
 * registers a refresh receiver and opens verification. The view shows a name with account status
 * or an empty state.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletIdentityVerifiedContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showData(String name, String accountStatus);

        void showEmpty();
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
        void getAccountInfo();

        /**
         * Registering the receiver lets the screen reload account info when a refresh is
         * broadcast.
         */
        void setRefreshReceiver();
        void gotoVerified();
    }
}
