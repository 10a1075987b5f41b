/*
 * Declares the model, view and presenter roles for a notice search screen. The model returns lists
 * of NoticeCommonSearchBean for a feed id and keyword. The view drives the presenter through
 * start, gotoNextPage, handleQuitChatGroup and setCurFeedId. The presenter then pushes results
 * back through updateUI and showEmptyView, or asks the view to open a chat, group or catalog
 * screen with the provider it passes along.
 */
package com.syvero.toon.message.notification.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.provider.INotificationProvider;

import java.util.List;

public interface NoticeCommonSearchContract {

    interface Model {

        List<NoticeCommonSearchBean> getChatGroupList(String myFeedId, String keyword);

        List<NoticeCommonSearchBean> getGroupList(String myFeedId, String keyword);

        List<NoticeCommonSearchBean> getFriendList(String myFeedId, String keyword);

        List<NoticeCommonSearchBean> getRNoticeList(String myFeedId, String keyword);

        /**
         * Callers may pass zero or more chat types; with none given, chatTypes arrives as an empty
         * array, not null.
         */
        List<NoticeCommonSearchBean> getRecentConversationList(String myFeedId, String keyword, int... chatTypes);
    }

    interface View extends IBaseView<Presenter> {

        void hideInputKeyboard();

        void updateUI(List<NoticeCommonSearchBean> dataList);

        /**
         * Takes two flags, so callers must state both whether the result is empty and whether the
         * empty view should be shown.
         */
        void showEmptyView(boolean isEmpty, boolean isShowEmptyView);

        void openChatSingleDetail(IChatProvider provider, String myFeedId, String finalFeedId);

        void openChatGroupDetail(IChatProvider provider, String groupId);

        void openChatRebot(IChatProvider provider, String myFeedId, String finalFeedId);

        void openGroupDynamicsDetail(IChatProvider chatProvider, String feedId, String groupId);

        /**
         * Unlike the chat-opening methods above, this one takes finalFeedId before myFeedId, so
         * arguments must be passed in that order.
         */
        void openCatalogShellDetail(INotificationProvider provider, String finalFeedId, String myFeedId, String authType);
    }

    interface Presenter extends IBasePresenter<View> {

        void start(String keyword);

        void gotoNextPage(int position);

        void handleQuitChatGroup(String feedId);

        void setCurFeedId(String feedId);
    }

}
