/*
 * Declares the third step of password recovery. The presenter takes the Intent and checks an
 * entered password, and the view shows a one-button notice or clears the input.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletCallBackPasswordThreeContract {
    interface View extends IBaseExtraView<Presenter> {
        void showOneButtonNoticeDialog(String rightBtnStr);
        void clearInputPwd();
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void checkPwd(String pwd);

    }
}
