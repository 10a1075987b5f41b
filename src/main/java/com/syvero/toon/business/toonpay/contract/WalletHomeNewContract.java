/*
 * Declares the new wallet home screen. The view shows the balance and bank card information, and
 * the presenter opens the screens for recharge, withdraw, trading list, identity check, bank
 * cards, payment settings, merchant pay and red packet lists, plus two LianLian payment entry
 * points.
 */
package com.syvero.toon.business.toonpay.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WalletHomeNewContract {
    interface View extends IBaseExtraView<Presenter> {
        void showWalletBalance(String walletBalance);

        void showWalletBankCard(String balance);
    }

    interface Presenter extends IBasePresenter {

        /**
         * 前往 充值
         */
        void openWalletRechargingActivity();

        /**
         * 前往  提现
         */
        void openWalletWithdrawActivity();

        /**
         * 前往 交易明细
         */
        void openWalletTradingListActivity();

        /**
         * 前往身份验证
         */
        void openWalletIdentityVerifiedActivity();

        /**
         * 前往 我的银行卡
         */
        void openWalletMyBankCardListActivity();

        /**
         * 前往 支付密码设置
         */
        void openWalletPaymentManagementActivity();

        /**
         * 商家 收款跳转
         */
        void openWalletPayActivity();

        /**
         * 前往 领取和发送
         */
        void openLuckMoneyReceiveAndSendListActivity();

        /**
         * Takes the Activity itself, so the payment call can run against a live screen and not a
         * stored context.
         */
        void testLianLianPay(Activity activity);

        /**
         * Unlike the test variant, the caller supplies access token, agreement number, order
         * number and pay token, all as strings passed straight through.
         */
        void lianLianPay(Activity activity, String accessToken, String noAgree, String orderNo, String payToken);

    }
}
