/*
 * Reuses the chat keyword search and keeps only the notice sessions. Each kept hit is tagged with
 * search type "rnotice", and the result is cut to the limit.
 */
package com.syvero.toon.message.notification.dao;


import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;

/**
 * Searches the recent notice sessions (those of business notices, not chats: types 50 to 53 are chats) by title.
 */
public class RecentNoticeDBMgr {

    private static final RecentNoticeDBMgr INSTANCE = new RecentNoticeDBMgr();

    public static RecentNoticeDBMgr getmInstance() {
        return INSTANCE;
    }

    /** Notice sessions whose title holds the keyword; limit below 1 means all. */
    public List<NoticeCommonSearchBean> searchNoticeByKeyword(String myFeedId, String keyword, int limit) {
        List<NoticeCommonSearchBean> hits = RecentConversationDBMgr.getmInstance().searchChatByKeyword(myFeedId,
                keyword, null);
        // Walks from the end, so removing index i never shifts an entry still to be visited.
        for (int i = hits.size() - 1; i >= 0; i--) {
            int type = hits.get(i).getChatType();
            if (type >= 50 && type <= 53) {
                hits.remove(i);
            } else {
                hits.get(i).setSearchType("rnotice");
            }
        }
        // With 5 hits, limit 3 returns the first 3 as a subList view of the same list, while limit
        // 0 or 8 returns all 5.
        return limit > 0 && hits.size() > limit ? hits.subList(0, limit) : hits;
    }
}
