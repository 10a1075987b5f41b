/*
 * Declares the contract for the tabbed trade-history screen, which covers trades, withdrawals,
 * recharges and refunds. The presenter reacts to pull-up and pull-down refresh, to tab changes
 * keyed by a type string, and to item clicks. The view has one show method per tab, and each takes
 * that tab's bean list and an isClean flag.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.business.toonpay.bean.TNPWalletRechargeBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletRefundBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletTradeBean;
import com.syvero.toon.business.toonpay.bean.TNPWalletWithdrawBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletTradingListContract {

    interface Presenter extends IBasePresenter {

        void onPullUpToRefresh();

        void onPullDownToRefresh();

        void onCheckTab(String type);

        /**
         * The item is typed Object, so the handler must work out which of the four bean types it
         * received.
         */
        void onItemClick(Object item);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showTradeRecyclerView(List<TNPWalletTradeBean> mData,boolean isClean);

        void showWithdrawRecyclerView(List<TNPWalletWithdrawBean> mData,boolean isClean);

        void showRechargeRecyclerView(List<TNPWalletRechargeBean> mData,boolean isClean);

        void showRefundRecyclerView(List<TNPWalletRefundBean> mData,boolean isClean);

    }
}
