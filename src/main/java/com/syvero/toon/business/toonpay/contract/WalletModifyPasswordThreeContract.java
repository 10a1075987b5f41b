/*
 * Declares the final step of changing the pay password. The presenter checks the last entry, and
 * the view asks for re-entry or shows a notice with a given string.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletModifyPasswordThreeContract {
    interface Model {

    }

    interface View extends IBaseExtraView<Presenter> {
        void reInput();
        void showOneButtonNoticeDialog(String str);

    }

    interface Presenter extends IBasePresenter<View> {
        void setIntentData(Intent intent);

        void checkPwd(String lastPwd);

    }
}
