/*
 * Declares the view and presenter for checking a password in the add-bank-card flow. The presenter
 * takes the launching Intent, checks an entered password and can open password recovery, while the
 * view can reset the input or toggle an error dialog. Model declares no methods.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletAddBankCardCheckPwdContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void resetInput();

        void showErrorDialog(boolean visibility);
    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent data);

        void checkPwd(String pwd);
        void openCallBackPwd();
    }
}
