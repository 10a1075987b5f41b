/*
 * Writes straight to the message table of the chat database. Each method returns quietly when the
 * database is closed or its key is empty. It also reads a session's messages back, in list order,
 * for chat rows.
 */
package com.syvero.toon.message.chat.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.util.List;

/**
 * The stored messages of chats in the user's message database: clearing a chat or all chats of one own card,
 * and rewriting a stored message's content or addition (e.g. a downloaded file's local path).
 */
public class ChatBaseModel {

    /** Deletes every stored message of one own feed. */
    public void clearChatMessageByFeedId(String myFeedId) {
        if (TextUtils.isEmpty(myFeedId) || !ChatDBManager.isOpen()) {
            return;
        }
        // Removes the messages of every chat of that feed in a single delete.
        ChatDBManager.getDatabase().delete("message", "my_feed_id=?", new String[]{myFeedId});
    }

    /** Deletes the stored messages of one chat (its session). */
    public void clearChatMessage(String sessionId, String talker, String myFeedId, int chatType) {
        if (!ChatDBManager.isOpen()) {
            return;
        }
        // Without a session id, one is derived from the chat type, own feed and talker. If that is
        // empty too, nothing is deleted.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = com.solvotec.tnim.util.ChatUtil.getSession(chatType, myFeedId, talker);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            ChatDBManager.getDatabase().delete("message", "session_id=?", new String[]{sessionId});
        }
    }

    /** Rewrites the content of a stored message (within its session when one is given). */
    public void updateContent(String msgId, String sessionId, String content) {
        if (TextUtils.isEmpty(msgId) || !ChatDBManager.isOpen()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Without a session, the update hits every row with that msg_id; with one, only the row of
        // that session.
        if (TextUtils.isEmpty(sessionId)) {
            ChatDBManager.getDatabase().update("message", values, "msg_id=?", new String[]{msgId});
        } else {
            ChatDBManager.getDatabase().update("message", values, "msg_id=? AND session_id=?",
                    new String[]{msgId, sessionId});
        }
    }

    /** Stores the message's current addition (local paths, download state) under its id. */
    public void updateAddition(CTNMessage bean) {
        if (bean == null || TextUtils.isEmpty(bean.getMsgId()) || !ChatDBManager.isOpen()) {
            return;
        }
        ContentValues values = new ContentValues();
        // Only the addition column changes; content and every other column stay as stored.
        values.put("addition", bean.getAddition());
        ChatDBManager.getDatabase().update("message", values, "msg_id=?", new String[]{bean.getMsgId()});
    }

    /**
     * Up to count stored messages of a session older than beforeSeq (-1 or 0: from the newest), oldest first, as the
     * chat rows read them; empty when the message database is closed.
     */
    protected List<ChatMessageBean> getSessionMessages(String sessionId, long beforeSeq, int count) {
        List<ChatMessageBean> beans = new java.util.ArrayList<>();
        if (TextUtils.isEmpty(sessionId) || !ChatDBManager.isOpen()) {
            return beans;
        }
        // A negative beforeSeq such as -1 goes in as 0, the same as 0 itself.
        List<CTNMessage> messages = ChatDBManager.getMessagesOfSessions(java.util.Collections.singletonList(sessionId),
                Math.max(0, beforeSeq), count);
        // Walks from the end, so the rows get the reverse of the returned order: [m3, m2, m1]
        // becomes [m1, m2, m3].
        for (int i = messages.size() - 1; i >= 0; i--) {
            beans.add(new ChatMessageBean(messages.get(i)));
        }
        return beans;
    }
}
