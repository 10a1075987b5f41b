/*
 * The view and presenter of phone verification. The presenter sends codes by toon number, account
 * phone, bank token or toon card, then checks them. It reports back through the view with a
 * loading dialog, an error message, a one-button notice, the get-code button state, or validSucc
 * with the next step's token.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import com.solbeto.router.operators.CPromise;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

/**
 * Verifying the user by a code sent to a mobile number (the account's, the bank card's or the toon
 * card's): sending the code, checking it, and the bank card authentication it ends.
 */
public interface PhoneVerifyContract {

    interface View extends IBaseView<Presenter> {
        /**
         * cancelable decides whether the user can dismiss the loading dialog.
         */
        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        void showErrorMsg(String message);

        /**
         * The code checked out; token is what the next step sends along (may be empty).
         */
        void validSucc(String token);

        /**
         * A notice with one button; the promise resolves when the button is tapped.
         */
        CPromise showOneButtonNoticeDialog(Context context, String title, String content, String button);

        /**
         * Sets the button's text, its enabled state and its color resource in one call, so the
         * three always change together.
         */
        void updateGetCodeButton(String text, boolean enabled, int colorRes);
    }

    interface Presenter extends IBasePresenter {
        void sendSmsCode(String toonNumber);

        void sendVCodeAfterLogin(String phone, String retry);

        void sendSmsToBankCode(String bankToken);

        void validSmsCode(String smsCode, String toonNo);

        void validSmsCodeAndIdCard(String cardNo, String smsCode, String toonNo);

        void submitBankInfo(String smsCode, String bankToken, int isChange);

        void cardSendSmsCode(String toonCard);

        void cardVerifyCode(String cardToken, String identifyCode);

        void validSmsCodeAndLogOff(String mobile, String smsCode);
    }
}
