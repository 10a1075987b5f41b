/*
 * Declares the payment result screen. The view shows an icon, time, status, detail, order number
 * and amount, and the presenter handles the single button click.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletPayResultContract {

	interface View extends IBaseExtraView<Presenter> {
		/**
		 * Takes an int id, so the view sets the image from a value the presenter chooses.
		 */
		void showImageIcon(int id);

		void showOrderTime(String orderTime);
		void showStatus(String status);

		void showOrderDetail(String orderDetail);

		void showTradeOrder(String tradeOrder);

		void showTradeMoney(String tradeMoney);
	}

	interface Presenter extends IBasePresenter{
		void onButtonClick();
	}

}
