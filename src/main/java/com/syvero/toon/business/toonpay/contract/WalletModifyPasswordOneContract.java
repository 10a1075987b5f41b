/*
 * Declares the first step of changing the pay password. The presenter takes the Intent, checks the
 * entered password and opens recovery, and the view shows one- and two-button dialogs and toggles
 * an error dialog.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletModifyPasswordOneContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void showOneButtonNoticeDialog(String rightBtnStr);

        void showDialogPromptByTwoBtnHaveCallBack(String leftBtnStr, String rightBtnStr);

        void showErrorDialog(boolean visibility);

    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void checkPwd(String nextPwd);

        void openCallBackPwd();

    }
}
