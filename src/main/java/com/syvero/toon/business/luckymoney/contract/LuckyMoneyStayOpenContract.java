/*
 * Pairs the screen for an unopened packet with its presenter. The view shows a popup chosen from a
 * TNPLuckyMoneyInput, or an empty popup, and can finish itself.
 */
package com.syvero.toon.business.luckymoney.contract;

import com.syvero.toon.business.luckymoney.bean.TNPLuckyMoneyInput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface LuckyMoneyStayOpenContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 弹出界面：如果红包失效，弹出空界面；
         * 如果是收红包则弹出打开全部判断
         * 如果是收单聊红包则弹出普通无关的界面
         */
        void showPopupView(TNPLuckyMoneyInput luckyMoneyInput);

        /**
         * 弹出空界面
         */
        void showPopupNothing();

        /**
         * 结束当前页面
         */

        void onFinish();
    }

    interface Presenter extends IBasePresenter {
        /**
         * 判断有没有权限、权限内就打开红包、然后有可能调转到详情
         */
        void openLuckyMoneyReceiveCrowdActivity();

        /**
         * It takes no arguments, so the packet to open must already be known to the presenter.
         */
        void openRedPacket();

    }

}
