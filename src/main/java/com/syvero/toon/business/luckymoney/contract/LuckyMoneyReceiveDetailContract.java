/*
 * Pairs the view and presenter of one packet's detail screen. The presenter loads further pages of
 * receivers for a given packet id, and the view shows the packet header, the receiver list, a
 * loading status and toast messages.
 */
package com.syvero.toon.business.luckymoney.contract;

import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface LuckyMoneyReceiveDetailContract {

    interface View extends IBaseExtraView<Presenter> {

        /**
         * 更新UI
         */
        void updateListView( List<TNPGetListPacketReceiverOutput> recvPacketDetailOutput);

        /**
         * 更新头部的数据
         */
        void updateHead(TNPGetRedPacketDetailOutput redPacketDetailOutput);

        /**
         * 加载状态
         */
     void setViewStatus(int status);

        void showToast(String message);

    }

    /**
     * The packet id comes with each pull-up call, because the contract declares no setter that
     * would store it.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 加载更多收红包的数据
         */
        void onPullUpToRefresh(String redPacketId);

    }

}
