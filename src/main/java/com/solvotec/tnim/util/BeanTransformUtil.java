/*
 * Three static conversions from a CTNMessage, with no state kept between calls. The notice bean is
 * filled field by field, the search bean through a gson round trip, and the session title is
 * written through ChatDBManager. Each method first guards against a null message. The title update
 * also needs a session id and an open database, and does nothing without them.
 */
package com.solvotec.tnim.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvotec.im.process.notice.NoticeMessageBean;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;
import com.syvero.toon.bean.FullTextSearchMessageBean;

/**
 * Turns chat messages into the beans other parts of the app take: notice broadcasts, search entries, and the
 * session row of the message list.
 */
public final class BeanTransformUtil {

    /**
     * Private, so the class is used only through its static methods.
     */
    private BeanTransformUtil() {
    }

    /** The notice bean broadcast for a synced business message. */
    public static NoticeMessageBean getNoticeBeanFromChatMessage(CTNMessage message) {
        NoticeMessageBean bean = new NoticeMessageBean();
        // A null message still yields an empty bean, so this method never returns null.
        if (message == null) {
            return bean;
        }
        bean.setMsgId(message.getMsgId());
        bean.setFrom(message.getFrom());
        bean.setTo(message.getTo());
        bean.setContent(message.getContent());
        // The summary comes from the message's push info, not from its content.
        bean.setSummary(message.getPushInfo());
        bean.setTimestamp(message.getTimestamp());
        bean.setSeqId(message.getSeqId());
        return bean;
    }

    /** The full-text search entry of a text message; null for a message with no text. */
    public static FullTextSearchMessageBean getSearchBeanFromMessage(CTNMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContent())) {
            return null;
        }
        // The SearchEntry is serialised to JSON and read back as the search bean, so the bean is
        // filled from the JSON keys that SearchEntry's field names produce. A renamed SearchEntry
        // field leaves the matching bean field unset.
        return new Gson().fromJson(new Gson().toJson(new SearchEntry(message)), FullTextSearchMessageBean.class);
    }

    /** Gives a new message's session the sender's name as its title while it has none. */
    public static void handleChatMessage(CTNMessage message) {
        if (message == null || TextUtils.isEmpty(message.getSessionId()) || !ChatDBManager.isOpen()) {
            return;
        }
        CTNSession session = ChatDBManager.getSession(message.getSessionId());
        // Only a session with an empty title is renamed. The message must not have isMyMsg equal
        // to 1 and must carry a sender name. The session's avatar id is passed back as it is.
        if (session != null && TextUtils.isEmpty(session.getTitle()) && message.isMyMsg() != 1
                && !TextUtils.isEmpty(message.getSenderName())) {
            ChatDBManager.updateSessionTitleAvatar(session.getSessionId(), message.getSenderName(),
                    session.getAvatarId());
        }
    }

    /** The fields of a search entry, named as the search bean takes them. */
    private static class SearchEntry {
        final String msgId;
        final String sessionId;
        final String content;
        final long seqId;
        final long timestamp;
        final String talker;
        final String myFeedId;

        /**
         * All fields are final and copied here once, so an entry is a fixed snapshot of the
         * message.
         */
        SearchEntry(CTNMessage m) {
            msgId = m.getMsgId();
            sessionId = m.getSessionId();
            content = m.getContent();
            seqId = m.getSeqId();
            timestamp = m.getTimestamp();
            talker = m.getTalker();
            myFeedId = m.getMyFeedId();
        }
    }
}
