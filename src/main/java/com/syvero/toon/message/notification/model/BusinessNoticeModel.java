/*
 * Wraps two stores and a server. Session rows go through ChatDBManager, and the recent
 * conversation and notice tables of the Toon database go through a local BaseDao. Two session list
 * requests apply their results locally before the caller's callback runs. Every ChatDBManager call
 * first checks isOpen, so with the database closed, writes do nothing and reads give null or 0.
 * The class keeps no state of its own; each recent table read opens a new RecentDao.
 */
package com.syvero.toon.message.notification.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.dao.entity.RecentConversationDao;
import com.syvero.toon.common.dao.entity.RecentNotice;
import com.syvero.toon.common.dao.entity.RecentNoticeDao;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.message.chat.utils.TNPChatService;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The sessions of the message list and the notice settings: session rows (title, avatar, top, unread) in the
 * message database, the recent conversations and notices of the Toon database, and the server's lists of top
 * sessions and of muted and blocked sessions.
 */
public class BusinessNoticeModel {

    /**
     * Name of the private SharedPreferences file that holds the comma-joined "disturb" list.
     */
    static final String PREFS = "business_notice";

    /** Adds (or moves) the session of this message. */
    public void addSession(CTNMessage message) {
        if (message != null && ChatDBManager.isOpen()) {
            ChatDBManager.saveMessage(message, false);
        }
    }

    public void deleteSession(String sessionId) {
        if (!TextUtils.isEmpty(sessionId) && ChatDBManager.isOpen()) {
            ChatDBManager.deleteSession(sessionId);
        }
    }

    /** Deletes every session of one own feed (e.g. a card that was removed). */
    public void deleteSessionByFeedId(String myFeedId) {
        // An empty id or a closed database deletes nothing.
        if (TextUtils.isEmpty(myFeedId) || !ChatDBManager.isOpen()) {
            return;
        }
        // Sessions are removed one at a time by id.
        for (CTNSession session : ChatDBManager.getSessionList(myFeedId)) {
            ChatDBManager.deleteSession(session.getSessionId());
        }
    }

    /** The talker of a one-to-one session as a feed with the session's title and avatar; null when unknown. */
    public TNPFeed getFeedForRemark(String myFeedId, String talker) {
        if (!ChatDBManager.isOpen()) {
            return null;
        }
        // ChatUtil.getSession with type 52, the own feed id and the talker gives the key for
        // ChatDBManager.getSession. The result takes the talker as feed id, with the session's
        // title and avatar.
        CTNSession session = ChatDBManager.getSession(com.solvotec.tnim.util.ChatUtil.getSession(52, myFeedId, talker));
        if (session == null) {
            return null;
        }
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(talker);
        feed.setTitle(session.getTitle());
        feed.setAvatarId(session.getAvatarId());
        return feed;
    }

    /** The unread messages of all sessions, or of one own feed id. */
    public int getSessionUnReadCount(String myFeedId) {
        // A closed database counts as 0 unread.
        return ChatDBManager.isOpen() ? ChatDBManager.getUnreadCount(myFeedId) : 0;
    }

    public void updateSessionTitleAvatar(String sessionId, String title, String avatarId) {
        if (!TextUtils.isEmpty(sessionId) && ChatDBManager.isOpen()) {
            ChatDBManager.updateSessionTitleAvatar(sessionId, title, avatarId);
        }
    }

    /** The recent conversations kept in the Toon database (all when myFeedId is null). */
    public List<RecentConversation> getTotalConversations(String myFeedId) {
        RecentDao dao = new RecentDao();
        // If the table was not reached, the dao field stays null and the method returns null
        // rather than an empty list.
        return dao.conversations == null ? null : dao.conversations.loadAll();
    }

    /** The recent notices kept in the Toon database (all when myFeedId is null). */
    public List<RecentNotice> getTotalNotices(String myFeedId) {
        RecentDao dao = new RecentDao();
        return dao.notices == null ? null : dao.notices.loadAll();
    }

    /** Fetches the sessions set on top and marks them so in the message list. */
    public void obtainSessionTopList(final ToonCallback<List<String>> callback) {
        // Posts an empty JSON body. The anonymous TypeToken subclass keeps the List<String> type
        // that erasure would lose, so the reply parses into strings.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<String>>request("POST_JSON",
                TNPChatService.DOMAIN, "/session/getSessionTopList", new JsonObject(), null,
                new TypeToken<List<String>>() {
                }.getType()), new ToonCallback<List<String>>() {
            @Override
            public void onSuccess(MetaBean meta, List<String> sessionIds) {
                // Marks each listed session top (1) before the callback runs. Sessions absent from
                // the reply are left as they are.
                if (sessionIds != null && ChatDBManager.isOpen()) {
                    for (String id : sessionIds) {
                        ChatDBManager.updateSessionTop(id, 1);
                    }
                }
                // The callback is optional on both success and failure.
                if (callback != null) {
                    callback.onSuccess(meta, sessionIds);
                }
            }

            @Override
            public void onFail(int code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /** Fetches the muted and blocked sessions and keeps them for the notifications. */
    public void querySwitchDisturbAndBlackList(final ToonCallback<List<String>> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<String>>request("POST_JSON",
                TNPChatService.DOMAIN, "/session/getDisturbAndBlackList", new JsonObject(), null,
                new TypeToken<List<String>>() {
                }.getType()), new ToonCallback<List<String>>() {
            @Override
            public void onSuccess(MetaBean meta, List<String> sessionIds) {
                // Without an app context nothing is stored, but the callback still runs.
                if (AppContextUtils.getAppContext() != null) {
                    // Stores the ids comma-joined, e.g. ["a", "b"] as "a,b", and a null list as an
                    // empty string; apply writes to disk in the background.
                    AppContextUtils.getAppContext().getSharedPreferences(PREFS, 0).edit()
                            .putString("disturb", sessionIds == null ? "" : TextUtils.join(",", sessionIds)).apply();
                }
                if (callback != null) {
                    callback.onSuccess(meta, sessionIds);
                }
            }

            @Override
            public void onFail(int code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        });
    }

    /** Access to the recent tables of the Toon database. */
    private static class RecentDao extends BaseDao {
        RecentConversationDao conversations;
        RecentNoticeDao notices;

        RecentDao() {
            connectionToonDB();
        }

        @Override
        public void initAccess() {
            // Each dao comes from the session of its own entity class.
            conversations = getSession(RecentConversation.class).getRecentConversationDao();
            notices = getSession(RecentNotice.class).getRecentNoticeDao();
        }
    }
}
