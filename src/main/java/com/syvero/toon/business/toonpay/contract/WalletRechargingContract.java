/*
 * Declares the presenter and view pair for the wallet recharge screen. The presenter checks tabs
 * by number and channel code, loads recharge goods for a number, creates orders and updates a
 * number cache. The view shows goods and sale lists, a phone type and error hints.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.business.toonpay.bean.TNPGoodsSaleItem;
import com.syvero.toon.business.toonpay.bean.TNPRechargeGoodItem;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletRechargingContract {

    interface Presenter extends IBasePresenter {

        void checkTab(String number, String channelCode);

        void onItemClick(int position);

        void createRechargeOrder(String moeny, String channelCode);

        void addPhoneNumCache(List<String> mCacheNumber,String number);

        void getListRechargeGoods(String number);

    }

    interface View extends IBaseExtraView<Presenter> {

        void setVisibView(boolean visible);

        void setPhoneType(String mobileAvatar,String information);

        void updateView(List<TNPRechargeGoodItem> listGoods);

        void updateTradeListView(List<TNPGoodsSaleItem> listSales);

        /**
         * Lets the presenter read the mobile number back from the view, rather than receiving it
         * as an argument.
         */
        String getCurrentMobile();

        void showErrorHint(String text);

    }
}
