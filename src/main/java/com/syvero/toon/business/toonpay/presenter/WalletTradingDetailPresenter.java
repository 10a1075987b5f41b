/*
 * Fills the trade detail screen once, from the trade record given to the constructor, by pushing
 * each formatted field to the view. A null record leaves the view untouched.
 */
package com.syvero.toon.business.toonpay.presenter;

import com.syvero.toon.business.toonpay.bean.TNPGetListTradeOutput;
import com.syvero.toon.business.toonpay.contract.WalletTradingDetailContract;
import com.syvero.toon.business.toonpay.model.WalletModel;
import com.syvero.toon.business.toonpay.utils.WalletUtils;

public class WalletTradingDetailPresenter implements WalletTradingDetailContract.Presenter {
    private WalletTradingDetailContract.View mView;

    public WalletTradingDetailPresenter(WalletTradingDetailContract.View mView, TNPGetListTradeOutput tradeInfo) {
        this.mView = mView;
        initDataView(tradeInfo);
    }

    private void initDataView(TNPGetListTradeOutput tradeInfo) {
        if (tradeInfo != null) {
            mView.showTradeTitle(tradeInfo.getTradeTitle());
            // Falls back to "0.00" when the record has no amount; otherwise WalletUtils formats
            // it. Either way it is shown with a yen sign in front.
            String amount = "0.00";
            if (tradeInfo.getAmount() != null) {
                amount = WalletUtils.getIntance().countShowAmount(tradeInfo.getAmount());
            }
            mView.showTradeMoney("¥" + amount);
            mView.showTradeFlowNo(tradeInfo.getTradeFlowNo());
            mView.showTradeNo(tradeInfo.getOutTradeNo());
            // WalletModel converts the millisecond trade time into display text.
            mView.showTradeTime(WalletModel.getInstance().getTradeDetailTimeFromMillisecond(tradeInfo.getTradeTime()));
            // Status and balance type are passed together, leaving the view to interpret both.
            mView.showTradeStatus(tradeInfo.getTradeStatus(), tradeInfo.getBalanceType());
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
