/*
 * Declares the contract for changing real-name details. The model fetches a mobile verification
 * code as an rx Observable. The view supplies the old password, typed code and toon ID, and
 * updates the get-code button. The presenter checks the old password and code, sends a code,
 * cancels its countdown, opens forgot-password, and commits.
 */
package com.syvero.toon.business.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toon.common.toontnp.user.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

/**
 * <p>
 * 修改实名认证信息契约类
 */
public interface ModifyAuthenticationContract {
	interface Model {
		Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput input);
	}

	interface View extends IBaseExtraView<Presenter> {

		/**
		 * 获取用户旧密码
		 *
		 * @return 旧密码
		 */
		String getOldPassWord();

		/**
		 * 获取手机验证码
		 *
		 * @return 手机验证码
		 */
		String getAuthCodeText();

		/**
		 * 改变获取验证码按钮显示
		 *
		 * @param text      显示文字
		 * @param enabled   是否可用
		 * @param isSuccess 是否成功
		 */
		void updateGetCodeButton(String text, boolean enabled, int isSuccess);

		void showOneButtonNoticeDialog(String msgTitle, String msgContent);

		String getToonId();

	}

	interface Presenter extends IBasePresenter {

		/**
		 * 提交修改密码和认证请求
		 */
		void commit();

		String getMobile();

		String getTelCode();

		/**
		 * 验证手机验证码
		 *
		 * @param authCode 手机验证码
		 */
		void checkAuthCode(String authCode, String mobile, String telCode);

		/**
		 * 验证密码是否正确
		 */
		void checkOldPwd();

		/**
		 * Stops the presenter's countdown timer, the counterpart to updateGetCodeButton on the
		 * view.
		 */
		void cancelCountDownTimer();

		/**
		 * send_type is passed as a raw string alongside the phone number and tel code.
		 */
		void getAuthCode(String phoneNumbersString, String tcode, String send_type);

		/**
		 * Takes the phone number so the forgot-password flow starts with it.
		 */
		void openForgetPassword(String phoneNumbersString);
	}
}
