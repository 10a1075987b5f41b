/*
 * Declares the middle step of changing the pay password. The presenter takes the Intent and checks
 * the new password, and the view adds nothing.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletModifyPasswordTwoContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {

    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void checkPwd(String password);
    }
}
