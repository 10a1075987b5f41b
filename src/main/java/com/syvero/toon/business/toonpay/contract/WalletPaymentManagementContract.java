/*
 * Declares the payment management screen. The presenter reads the Intent and opens password change
 * or recovery, and the view shows the account mobile number.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPaymentManagementContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showMobile(String accountMobile);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);
        void openChangePwd();
        void openCallBackPwd();
    }
}
