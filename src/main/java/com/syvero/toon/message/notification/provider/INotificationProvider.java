/*
 * Declares what other modules ask of the message module: loading service account info, keyword
 * search over group chats, friends and conversations, and opening the notice catalog of a session.
 * The three search methods take a comma-separated list of own feed ids, a result limit and the
 * keyword, in that order.
 */
package com.syvero.toon.message.notification.provider;

import android.content.Context;

import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;

/**
 * What other modules ask of the message list and notices: searching conversations, friends and group chats, the
 * service accounts, and opening a notice catalog.
 */
public interface INotificationProvider {

    /** Fetches the service accounts that send notices. */
    void getAppListInfo();

    List<NoticeCommonSearchBean> getChatGroupsByKeyword(String myFeedIds, int limit, String keyword);

    List<NoticeCommonSearchBean> getFriendsByKeyword(String myFeedIds, int limit, String keyword);

    /** Conversations of the given chat types (52 one-to-one, 53 group) whose title has the keyword. */
    List<NoticeCommonSearchBean> getRConversationsByKeyword(String myFeedIds, int limit, String keyword, int[] chatTypes);

    void openCatalogShellBySessionId(Context context, String sessionId, String catalogName, String myFeedId);
}
