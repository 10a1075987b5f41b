/*
 * Defines the MVP pair for the screen that lists every matching group chat for one search key.
 */
package com.syvero.toon.business.recommend.chatrecommend.contract;

import com.syvero.toon.business.recommend.chatrecommend.adapter.ChatRecommendSearchResultAdapter;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendSearchBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

/**
 * All hits of one kind ("dataType") of a search among the group chats to recommend to.
 */
public interface ChatRecommendMoreSearchResultContract {

    interface View extends IBaseView<Presenter> {
        void showAllData(List<ChatRecommendSearchBean> datas, String keySearch);
    }

    interface Presenter extends IBasePresenter<View> {
        void init(int chatType, String myFeedId, String talker);

        /**
         * dataType and searchKey come from the screen that opened this one.
         */
        void loadData(String dataType, String searchKey);

        /**
         * Takes the adapter so the presenter can read the hit at the clicked position.
         */
        void setOnItemClick(ChatRecommendSearchResultAdapter adapter, int position);
    }
}
