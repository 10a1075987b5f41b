/*
 * Defines the MVP pair for the group chat picker. The presenter loads the chats, answers each
 * change of the search text, and on a click returns the picked chat to the caller. The view only
 * renders the lists, the empty state and the card-choice switch it is handed.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * Picking the group chat to send a recommendation (a card, "talker") to: the user's group chats for one
 * of their cards (or all), searchable by name.
 */
public interface ChatRecommendGroupChatContract {

    interface View extends IBaseView<Presenter> {
        /**
         * Receives a copy of the presenter's cached list, never the cache itself.
         */
        void showAllData(List<ChatRecommendFeedGroupChat> dataList);

        /**
         * keySearch is the text the adapter colours in each hit.
         */
        void showSearchResultData(List<ChatRecommendSearchBean> datas, String keySearch);

        void showEmptyView(boolean empty);

        void showChoiceView(boolean choice);

        void showMyLoadingDialog(boolean isShowDialog, String mess, Map<String, Object> map);

        /**
         * Called before each load so old rows are not left on screen while the new request runs.
         */
        void resetView();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Must run before a click is handled; its three values are what the pick returns.
         */
        void init(int chatType, String myFeedId, String talker);

        void loadData(String feedId);

        /**
         * An empty keyword brings back the full list instead of hits.
         */
        void setAddTextChangedListener(String keyword, String feedId);

        void setOnItemClick(Object item, int position);

        void finishPage(String feedId);
    }
}
