/*
 * Declares the MVP contract for confirming real-name details while setting a password. The model
 * requests a mobile verification code as an rx Observable. The view supplies the new and repeated
 * passwords, toon ID and password token, and shows dialogs or toasts. The presenter checks the
 * code and commits.
 */
package com.syvero.toon.business.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * <p>
 * 确定用户信息实名认证契约类
 */
public interface ConfirmAuthenticationContract {
    interface Model {
        /**
         * 获取手机验证码
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 获取用户新密码
         *
         * @return 新密码
         */
        String getNewPassWord();

        /**
         * Returns the repeated password entry, read alongside getNewPassWord from the same view.
         */
        String getConfirmPassWord();

        void showOneButtonNoticeDialog(String msgTitle, String msgContent);

        void showLoseDateNoticeDialog(String msgTitle, String msgContent);

        void showToast(String msg);

        String getToonId();

        String getPwdToken();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 提交修改密码和认证请求
         */
        void commit();

        String getMobile();

        /**
         * Together with getMobile, this supplies values matching the mobile and telCode parameters
         * of checkAuthCode.
         */
        String getTelCode();

        /**
         * 验证手机验证码
         *
         * @param authCode 手机验证码
         */
        void checkAuthCode(String authCode, String mobile, String telCode);

    }
}
