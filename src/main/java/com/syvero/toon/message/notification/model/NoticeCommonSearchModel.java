/*
 * Runs the keyword searches behind the notice search screen, one method per result source. Recent
 * conversations, group dynamics and recent notices are queried through database managers, while
 * friends and chat groups come from providers looked up at call time. Each method starts from a
 * null result and returns it unchanged when there is nothing to search with, an empty keyword for
 * the database searches or a missing provider for the provider searches, so callers must
 * null-check every list.
 */
package com.syvero.toon.message.notification.model;

import android.text.TextUtils;

import com.syvero.toon.business.contact.provider.IContactProvider;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.NoticeCommonSearchContract;
import com.syvero.toon.message.notification.dao.RecentNoticeDBMgr;

import java.util.List;

public class NoticeCommonSearchModel implements NoticeCommonSearchContract.Model {

    @Override
    public List<NoticeCommonSearchBean> getRecentConversationList(String myFeedId, String keyword, int... type) {
        // Stays null for an empty or null keyword, so no query runs at all.
        List<NoticeCommonSearchBean> conversationList = null;
        if (!TextUtils.isEmpty(keyword)) {
            // Each single quote is doubled before the keyword reaches the database manager, the
            // form a quote takes inside a quoted SQL literal: "Tom's" becomes "Tom''s".
            String newKeyword = keyword.replaceAll("'", "''");
            //私聊:52；群聊:53；小秘书:51
            conversationList = RecentConversationDBMgr.getmInstance().searchChatByKeyword(myFeedId, newKeyword, DBUtils.buildStringWithArray(type));
        }
        return conversationList;
    }

    @Override
    public List<NoticeCommonSearchBean> getFriendList(String myFeedId, String keyword) {
        // Unlike the database searches, the keyword is handed to the provider as given, even when
        // empty and with no quote doubling.
        List<NoticeCommonSearchBean> cardList = null;
        IContactProvider provider = PublicProviderUtils.getProvider(IContactProvider.class);
        if (provider != null) {
            cardList = provider.getSearchResultByKeyword(myFeedId, keyword, -2);
        }
        return cardList;
    }

    @Override
    public List<NoticeCommonSearchBean> getChatGroupList(String myFeedId, String keyword) {
        // The provider is looked up on each call, so a provider that is not registered yields null
        // rather than an error.
        IGroupMemberProvider provider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
        List<NoticeCommonSearchBean> chatgroupList = null;
        if (provider != null) {
            chatgroupList = provider.searchChatGroupByKeyword(myFeedId, keyword, -2);
        }
        return chatgroupList;
    }

    @Override
    public List<NoticeCommonSearchBean> getRNoticeList(String myFeedId, String keyword) {
        List<NoticeCommonSearchBean> rnoticeList = null;
        if (!TextUtils.isEmpty(keyword)) {
            // Same quote doubling as the conversation search, applied before the notice manager
            // sees the keyword.
            String newKeyword = keyword.replaceAll("'", "''");
            rnoticeList = RecentNoticeDBMgr.getmInstance().searchNoticeByKeyword(myFeedId, newKeyword, -2);
        }
        return rnoticeList;
    }

    @Override
    public List<NoticeCommonSearchBean> getGroupList(String myFeedId, String keyword) {
        List<NoticeCommonSearchBean> conversationList = null;
        if (!TextUtils.isEmpty(keyword)) {
            // Only the keyword is passed here, with no type list, unlike the conversation search
            // above.
            String newKeyword = keyword.replaceAll("'", "''");
            //群动态:50
            conversationList = RecentConversationDBMgr.getmInstance().searchGroupByKeyword(myFeedId, newKeyword);
        }
        return conversationList;
    }

}
