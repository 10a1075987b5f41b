/*
 * Declares the cashier screen pair. The view lists pay methods, shows the pay name and amount,
 * toggles the pay button and shows a popup. The presenter handles item clicks, payment
 * confirmation, a pay key, password recovery, forwarded results, back presses and restarts.
 */
package com.syvero.toon.business.toonpay.contract;

import android.content.Intent;

import com.syvero.toon.business.toonpay.bean.TNPGetListPayMethodOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletCashiersContract {

	interface View extends IBaseExtraView<Presenter> {
		void showPopWindow();

		void updataListView(List<TNPGetListPayMethodOutput> list);

		void setPayButtonStatus(boolean enable);

		void showPayName(String payName);

		void showPayMoney(String payMoney);
	}

	interface Presenter extends IBasePresenter{
		void onItemClick(int position);

		void confirmPay();

		/**
		 * The key is set through the presenter, not read from the view, so confirmPay relies on
		 * the implementation keeping it.
		 */
		void setPayKey(String payKey);

		void openWalletCallBackPasswordOneActivity();

		void onActivityResult(int requestCode, int resultCode, Intent data);

		void onBackClicked();

		/**
		 * Lets the hosting screen tell the presenter when it restarts, so state can be refreshed
		 * after returning from another screen.
		 */
		void onRestart();
	}
}
