/*
 * Declares the presenter and view for a lock screen. The presenter covers login, auth, scanning,
 * choosing a lock and opening it, and the view exposes its HpLockView and a bind error dialog.
 * Model has no methods.
 */
package com.syvero.toonlib.business.homepageround.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toonlib.business.homepageround.widget.HpLockView;

public interface LockManagerContract {
    interface Model {
    }

    interface Presenter extends IBasePresenter {

        String getMobile();

        void getAuthToHttp();

        void scanLock();

        void login(String mobile);

        void selectOpenLock(int position);

        void autoOpenLock();

        void reset();

        boolean isSimcardAgreement();
    }

    interface View extends IBaseExtraView<Presenter> {
        HpLockView getLockView();

        void showBindDeviceErrorDialog();
    }
}
