/*
 * Declares presenter and view for primary authentication. The presenter checks an ID card with a
 * check code and mobile number. The view shows success, failure with message and code, or
 * already-authenticated prompts.
 */
package com.syvero.toon.business.authentication.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface PrimaryAuthenticationContract {
	interface Presenter extends IBasePresenter {
		void checkCard(String card, String checkCode, String mobile);
	}

	interface View extends IBaseExtraView<Presenter> {
		/**
		 * 验证成功
		 */
		void checkCardSucc();

		/**
		 * 验证失败
		 */
		void checkCardFail(String msg, int code);

		void showErrorMsg(String msg);

		void promptIdCardPrimaryAuthed(String name, String card);

		/**
		 * Takes only the card, unlike the other two prompts, which also take a name.
		 */
		void promptIdCardPrimaryAuthing(String card);

		void promptIdCardHighAuthed(String name, String card);
	}
}
