/*
 * Declares the model, view and presenter interfaces for the real-name authentication info screen.
 * The model returns rx Observables for audit info, audit status and closing the gesture password,
 * in an older and a newer variant that both take a card type. The presenter loads data and opens
 * related screens such as gesture, password and photo settings, and the view receives the name, ID
 * card, photo and gesture state to display. The view is tied to this Presenter through
 * IBaseExtraView<Presenter>.
 */
package com.syvero.toon.business.authentication.contract;

import android.content.Intent;

import com.syvero.toon.business.authentication.bean.TNPCloseGesturePwd;
import com.syvero.toon.business.authentication.bean.TNPUserAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserAuditStatus;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toon.business.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface AuthenticationInfoContract {

	/**
	 * Results and errors arrive through the returned Observables rather than as plain return
	 * values, so callers must subscribe to get them.
	 */
	interface Model {
		Observable<TNPUserAuditInfo> queryUserAuditInfo(String cardType);

		Observable<TNPUserAuditStatus> queryUserAuditStatus(String cardType);

		Observable<Object> closeGesturePwd(TNPCloseGesturePwd input);

		/**
		 * Newer counterparts of the two queries above, returning the TNPUserNewAudit types while
		 * still taking a card type string.
		 */
		Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String cardType);

		Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String cardType);
	}

	/**
	 * 实名认证View接口
	 */
	interface View extends IBaseExtraView<Presenter> {
		/**
		 * 设置真实姓名
		 */
		void showName(String name);

		/**
		 * 设置身份证
		 */
		void showIdCard(String idCard);

		/**
		 * 设置手势开启状态
		 */

		void showGesture(boolean opened);

		void showPhoto(String photoUrl);

		void showRealNameResult(String photoUrl);

		void openGesturePassword(boolean opened);
	}


	/**
	 * 实名认证Presenter接口
	 */
	interface Presenter extends IBasePresenter {
		/**
		 * 加载用户个人信息
		 */
		void loadData(String cardId);

		/**
		 * 跳转到手势密码设置
		 */
		void openGestureSetting();

		/**
		 * 跳转到更改手势密码
		 */
		void openChangeGesturePassword();

		/**
		 * 跳转到关闭手势密码
		 */
		void closeGesturePassword();

		/**
		 * 跳转到登录密码修改
		 */
		void openModifyPassword();

		/**
		 * 跳转到照片实名认证设置界面
		 */
		void openSettingRealNamePhotoActivity();

		/**
		 * 跳转到认证等级详情
		 */
		void openModifyAuthentication();

		/**
		 * 跳转到找回登录密码
		 */
		void openFindPassword();

		/**
		 * 处理返回数据
		 *
		 * @param requestCode
		 * @param resultCode
		 * @param data
		 */
		void onActivityResult(int requestCode, int resultCode, Intent data);

		/**
		 * Unlike loadData, these three take no card ID, so any context they need must already be
		 * held by the presenter.
		 */
		void getAuditInfo();

		void initAuthInfo();

		void getAuditStatus();

	}
}
