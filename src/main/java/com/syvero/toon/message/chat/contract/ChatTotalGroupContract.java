/*
 * Pairs a list View with a Presenter that fills it from storage and the server. The shown card id
 * is shared between them, with "-1" standing for all cards, and changeFeedId lets the user switch
 * it from an anchor view.
 */
package com.syvero.toon.message.chat.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * The list of all group chats of the user, or of one own card.
 */
public interface ChatTotalGroupContract {

    interface View extends IBaseView<Presenter> {
        void showListChatGroup(List<TNPFeedGroupChat> allChatGroup);

        /** The card whose group chats are shown changed ("-1" for all cards). */
        void setMyFeed(String feedId, String iconUrl);

        String getMyFeedId();
    }

    interface Presenter extends IBasePresenter<View> {
        /** Shows the stored group chats of the card ("-1" for all) and refreshes them from the server. */
        void getChatGroupByFeedId(String feedId);

        /** Follows group chat changes (synced groups) while the list is open. */
        void initRxBus();

        /**
         * Opens the chosen group chat as the given own card.
         */
        void onGoToChatGroup(TNPFeedGroupChat chatGroup, String myFeedId);

        /** Lets the user pick which card's group chats to show. */
        void changeFeedId(android.view.View anchor, String myFeedId);
    }
}
