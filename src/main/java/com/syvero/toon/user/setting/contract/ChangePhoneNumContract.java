/*
 * Pairs the change-number screen with its presenter. The presenter reports back through View
 * callbacks for toasts, the code field hint, the get-code button state and the finished change.
 * The screen calls the presenter steps in order: request a code, then validate the input, which
 * leads to the submit.
 */
package com.syvero.toon.user.setting.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

/**
 * Changing the account's mobile number: a verification code is sent to the new number, and the
 * number is changed once the code is given back.
 */
public interface ChangePhoneNumContract {

    interface View extends IBaseExtraView<Presenter> {
        void showNoIconToast(String message);

        void setInputCodeHint(String hint);

        /**
         * Asks the user to confirm a change that a real-name audit must review again.
         */
        void showSubmitDialog(String code, String phone, String teleCode);

        /**
         * The presenter passes null text when no countdown is running, and text such as "42s" with
         * enabled false while counting down.
         */
        void updateGetCodeButton(String text, boolean enabled);

        void onPhoneChanged(String phone);
    }

    interface Presenter extends IBasePresenter {
        void getVerifyCode(String phone, String teleCode);

        /**
         * Validates the input and, when it passes, goes on to updatePhone, which is the submit
         * itself.
         */
        void setUpdatePhone(String code, String phone, String teleCode);

        void updatePhone(String code, String phone, String teleCode);
    }
}
