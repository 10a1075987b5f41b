/*
 * Declares the contract for a single trade's detail screen. The presenter adds no methods of its
 * own. The view offers one setter for each shown field, and each setter takes display strings.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletTradingDetailContract {

    interface Presenter extends IBasePresenter {

    }

    interface View extends IBaseExtraView<Presenter> {

        void showTradeTitle(String receiver);

        void showTradeMoney(String tradeMoney);

        void showTradeTime(String orderTime);

        /**
         * Status comes in as two strings, a status and a business status, for the view to show
         * together.
         */
        void showTradeStatus(String status, String bussStatus);

        void showTradeNo(String deadlineTime);

        void showTradeFlowNo(String payMode);

    }
}
