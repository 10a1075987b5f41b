/*
 * Builds a parameterised WHERE clause from a keyword, optional chat types and an optional own
 * feed, then runs it on the session table, newest first. Each row becomes a search bean that
 * carries the keyword for the caller. Group search is the same search with the type fixed to 50.
 */
package com.syvero.toon.message.chat.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.solvotec.tnim.chat.ChatDBManager;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the recent conversations (the sessions of the message database) by title.
 */
public class RecentConversationDBMgr {

    private static final RecentConversationDBMgr INSTANCE = new RecentConversationDBMgr();

    public static RecentConversationDBMgr getmInstance() {
        return INSTANCE;
    }

    /**
     * Conversations of the given chat types (comma-separated, e.g. "52,53") whose title holds the keyword; the
     * keyword may come with its single quotes doubled for SQL text, which is undone because it is bound.
     */
    public List<NoticeCommonSearchBean> searchChatByKeyword(String myFeedId, String keyword, String types) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("title LIKE ?");
        // The keyword matches anywhere in the title. Doubled quotes are undone because the value
        // is bound rather than pasted into SQL, so it''s becomes %it's%.
        args.add("%" + keyword.replace("''", "'") + "%");
        if (!TextUtils.isEmpty(types)) {
            // Each type gets its own placeholder, so "52, 53" yields type IN (?,?) with args 52
            // and 53 after trimming. An empty types string adds no type filter at all.
            String[] list = types.split(",");
            where.append(" AND type IN (");
            for (int i = 0; i < list.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(list[i].trim());
            }
            where.append(")");
        }
        // An empty id or "-1" searches the sessions of every own feed.
        if (!TextUtils.isEmpty(myFeedId) && !"-1".equals(myFeedId)) {
            where.append(" AND my_feed_id=?");
            args.add(myFeedId);
        }
        // Placeholders and args are appended in the same order, and the bound query depends on
        // that match.
        return query(where.toString(), args.toArray(new String[0]), keyword.replace("''", "'"));
    }

    /** Group dynamics (type 50) whose title holds the keyword. */
    public List<NoticeCommonSearchBean> searchGroupByKeyword(String myFeedId, String keyword) {
        return searchChatByKeyword(myFeedId, keyword, "50");
    }

    static List<NoticeCommonSearchBean> query(String where, String[] args, String keyword) {
        List<NoticeCommonSearchBean> hits = new ArrayList<>();
        // A closed message database gives an empty list, not an error.
        if (!ChatDBManager.isOpen()) {
            return hits;
        }
        // The column order here fixes the indices read below, from 0 for session_id to 6 for
        // last_time. The try block closes the cursor.
        try (Cursor c = ChatDBManager.getDatabase().query("session",
                new String[]{"session_id", "talker", "type", "my_feed_id", "title", "avatar_id", "last_time"},
                where, args, null, null, "last_time DESC")) {
            while (c.moveToNext()) {
                NoticeCommonSearchBean bean = new NoticeCommonSearchBean();
                // a chat (types 50 to 53) opens by its chat id; only a notice's hit carries its session
                bean.setSessionId(c.getInt(2) >= 50 && c.getInt(2) <= 53 ? null : c.getString(0));
                bean.setChatId(c.getString(1));
                bean.setChatType(c.getInt(2));
                bean.setMyFeedId(c.getString(3));
                bean.setTitle(c.getString(4));
                bean.setAvatarId(c.getString(5));
                bean.setLastTime(c.getLong(6));
                bean.setKeyword(keyword);
                hits.add(bean);
            }
        }
        return hits;
    }
}
