/*
 * The password login's view and presenter. The view passes the country code, number and password
 * to checkLogin. The presenter answers bad input or a failed request with a notice dialog, and
 * calls openLoginByCode when the server does not accept the password.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Logging in with the account's password.
 */
public interface LoginByPasswordContract {

    interface View extends IBaseView<Presenter> {
        void showOneButtonNoticeDialog(String title, String content);

        /**
         * Switches to logging in with a code (e.g. when the account has no password).
         */
        void openLoginByCode();
    }

    interface Presenter extends IBasePresenter {
        void checkLogin(String teleCode, String mobile, String password);

        void openForgetPassword(String teleCode, String mobile);

        void openSelectCountry();
    }
}
