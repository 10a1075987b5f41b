/*
 * Declares the second step of password recovery. The presenter takes the Intent and receives the
 * first new password entry, and the view adds no methods.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletCallBackPasswordTwoContract {
    interface View extends IBaseExtraView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void newPwdOne(String pwd);

    }
}
