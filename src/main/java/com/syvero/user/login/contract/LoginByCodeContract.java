/*
 * The view and presenter of the code login talk only through these two interfaces. The view
 * forwards taps to the presenter. The presenter drives the send button through updateGetCodeButton
 * and reports through the dialog and hint methods. When the view goes away, the presenter must get
 * cancelCountDownTimer or its destroy call, because an Android CountDownTimer keeps ticking until
 * it is cancelled.
 */
package com.syvero.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.OperateDialogConfig;

/**
 * Logging in with a verification code: the number, the code sent to it (by SMS, or by voice),
 * and the login.
 */
public interface LoginByCodeContract {

    interface View extends IBaseView<Presenter> {
        void showOneButtonNoticeDialog(String title, String content);

        /**
         * The "send code" button: time ms left before it may send again, 0 when it may.
         */
        void updateGetCodeButton(long time);

        /**
         * Clears the code typed, after a wrong one.
         */
        void updateEditTextContext();

        /**
         * Shows hint in the code field; the presenter uses it when the code is empty or not
         * exactly four characters.
         */
        void updateCodeEtHint(String hint);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Sends a code to mobile (type "1": to log in); retry counts the sends before.
         */
        void getMobileAuthCode(String teleCode, String retry, String type, String mobile);

        /**
         * Resumes the send button's countdown with time ms left.
         */
        void showTime(long time);

        void loginWithVCode(String mobile, String verifyCode, String teleCode);

        void showVoiceCodeDialog(String mobile, String teleCode);

        void openAgreement();

        void openSelectCountry();

        /**
         * The shown presenter builds a new default config on every call.
         */
        OperateDialogConfig getConfig();

        void cancelCountDownTimer();
    }
}
