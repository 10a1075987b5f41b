/*
 * Declares the first screen of recovering the pay password. The presenter loads the phone number,
 * sends a verification code, cancels the countdown and authenticates with name, id number and a
 * third value. The view shows the phone, the code button state and a notice dialog.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletCallBackPasswordOneContract {

    interface View extends IBaseExtraView<Presenter> {

        void showPhone(String phone);

        /**
         * Passes text, enabled state, drawable and text colour together, so a countdown can
         * refresh the whole button in one call.
         */
        void updateGetCodeButton(String btnText, boolean btnEnable, int drawable, int textColor);

        void showOneButtonNoticeDialog(String leftBtnStr, String rightBtnStr);
    }

    interface Presenter extends IBasePresenter<View> {

        void loadPhone();

        /**
         * 获取验证码
         */
        void sendVerifyCode();

        /**
         * Cancelling the countdown is a separate presenter call, for the screen to invoke when it
         * no longer needs the timer.
         */
        void cancelCountDownTimer();
        void authAccount(String userName, String numId, String pwd);
    }
}
