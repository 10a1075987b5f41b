/*
 * MVP contract for choosing which of the user's feed identities forwards a chat message. The
 * presenter loads feeds and hands them to the view through `showFeeds`. It receives the message to
 * forward through `setChatInfo` and performs the forward in `onRelayMessage` with the chosen owner
 * feed id. `setBack` handles leaving the screen.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * @Description: 选择身份转发消息
 */

public interface ChatChooseFeedIdRelayrContract {

    interface View extends IBaseView<Presenter> {

        /**
         * feedList添加数据
         *
         * @param feeds
         */
        void showFeeds(List<TNPFeed> feeds);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 加载feed数据
         */
        void loadData();

        /**
         * 点击feed,转发
         *
         * @param ownerFeed
         */
        void onRelayMessage(String ownerFeed);

        /**
         * 设置返回
         */
        void setBack();

        /**
         * 转发数据处理
         */
        void setChatInfo(CTNMessage cMessage);
    }

    /**
     * Declares no members.
     */
    interface Model {

    }
}
