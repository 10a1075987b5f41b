/*
 * Contract for the verification-code step. The presenter requests text or voice codes, checks a
 * code, logs in with it and controls a resend countdown, while the model wraps each request in an
 * RxJava observable. The view redraws the input, the resend button and a one-button notice dialog.
 */
package com.syvero.toon.user.setting.contract;

import android.view.MotionEvent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserCheckVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserGetVicoeCodeInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserLoginOutput;
import com.syvero.toon.common.toontnp.user.TNPUserRegisterOutput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface SafeCodeContract {
    interface Presenter extends IBasePresenter {
        String getSelectTeleCode(String code);

        void loginWithVCode(String code);

        String getTeleCode();

        /**
         * The view's updateGetCodeButton takes the countdown text, whether the button can be
         * clicked and a colour resource id.
         */
        void cancelCountDownTimer();

        void getMobileAuthCode(String phone, String teleCode, String type);

        void checkAuthCode(String mobile, String code, String teleCode);

        void getVoiceCode(String phone, String teleCode);

        void setAgainGetCode(boolean needAgain);

        void openPhoneNum(String phoneNum,String code);

        void openForgetPassword();

        void onBackPressed(String code,String phone,String teleCode);

        /**
         * Receives the raw MotionEvent, so the keyboard decision is made in the presenter rather
         * than the view.
         */
        void onClickCloseKeyBoard(MotionEvent ev);

        String getMobile();
        void showVoiceCodeDialog(String phone, String teleCode);

    }

    interface Model {
        Observable<TNPUserSendVCodeBeforeLoginOutput> getVoiceCode(TNPUserGetVicoeCodeInput vicoeCodeInput);

        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput body);

        /**
         * The capitalised name is kept as declared; this check returns a TNPUserRegisterOutput
         * rather than a login result.
         */
        Observable<TNPUserRegisterOutput> SafeCheckAuthCode(TNPUserCheckVCodeBeforeLoginInput body);

        /**
         * Logging in with a code yields TNPUserLoginOutput, separate from the check above.
         */
        Observable<TNPUserLoginOutput> loginWithVCode(TNPUserLoginInput userLoginInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateEditTextContext();

        void updateGetCodeButton(String countText, boolean canClick, int textColorId);

        void updateView(boolean needLogin);

        void showOneButtonNoticeDialog(String title, String textTip);
    }
}
