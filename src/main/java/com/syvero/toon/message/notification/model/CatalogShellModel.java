/*
 * Lists and deletes the notices stored under one session in the chat database. Every public method
 * that takes a session id goes through getMessages, which yields an empty list when the id is
 * empty or the database is closed, so callers get nothing rather than a failure. Each stored
 * message is turned into a NoticeBody by notice, and the two predicates isUnprocessed and
 * isExpired decide which notices are listed, counted or removed. Deletion runs message by message
 * through ChatDBManager.deleteMessage.
 */
package com.syvero.toon.message.notification.model;

import android.text.TextUtils;

import com.solvotec.tnim.body.NoticeBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored notices of one catalog session: listed (all or the unprocessed ones, those with an action not yet
 * finished), and the expired ones or all of them deleted.
 */
public class CatalogShellModel {

    /** Up to count (-1: all) notices of the session, oldest first; only the unprocessed when unprocessedOnly. */
    public List<TNAMsgCenterBean> getNoticeListBySessionId(String sessionId, Boolean unprocessedOnly, int count) {
        List<TNAMsgCenterBean> list = new ArrayList<>();
        for (CTNMessage message : getMessages(sessionId, count)) {
            NoticeBody body = notice(message);
            // A null unprocessedOnly is treated like false and keeps every notice; only
            // Boolean.TRUE filters.
            if (Boolean.TRUE.equals(unprocessedOnly) && !isUnprocessed(body)) {
                continue;
            }
            TNAMsgCenterBean bean = new TNAMsgCenterBean();
            bean.setMsgId(message.getMsgId());
            bean.setFrom(message.getFrom());
            bean.setTo(message.getTo());
            bean.setSeqId(message.getSeqId());
            bean.setKaiTime(message.getTimestamp());
            // The push flag is true whenever pushInfo is non-empty; both the flag and the raw text
            // are kept on the bean.
            bean.setPush(!TextUtils.isEmpty(message.getPushInfo()));
            bean.setPushInfo(message.getPushInfo());
            bean.setContent(message.getContent());
            bean.setSubCatalogId(body.getSubCatalogId());
            // The status is the body's finish flag as stored; isUnprocessed treats 1 as finished.
            bean.setStatus(body.getFinishFlag());
            list.add(bean);
        }
        return list;
    }

    /**
     * Reads the whole session (count -1) and stops at the first unprocessed notice.
     */
    public boolean hasUnprocessed(String sessionId) {
        for (CTNMessage message : getMessages(sessionId, -1)) {
            if (isUnprocessed(notice(message))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasExpired(String sessionId) {
        for (CTNMessage message : getMessages(sessionId, -1)) {
            if (isExpired(notice(message))) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the session's notices whose expiry time has passed. */
    public void deleteExpired(String sessionId) {
        // Deletes each expired message by its own call while looping over the list fetched once at
        // the start, so the session is not read again.
        for (CTNMessage message : getMessages(sessionId, -1)) {
            if (isExpired(notice(message))) {
                ChatDBManager.deleteMessage(message.getMsgId());
            }
        }
    }

    /** Deletes every notice of the session. */
    public void deleteAll(String sessionId) {
        for (CTNMessage message : getMessages(sessionId, -1)) {
            ChatDBManager.deleteMessage(message.getMsgId());
        }
    }

    public void deleteNotice(String msgId) {
        // Unlike the bulk deletes, this takes a message id and checks the database itself, since
        // it does not go through getMessages.
        if (ChatDBManager.isOpen() && !TextUtils.isEmpty(msgId)) {
            ChatDBManager.deleteMessage(msgId);
        }
    }

    private static List<CTNMessage> getMessages(String sessionId, int count) {
        if (TextUtils.isEmpty(sessionId) || !ChatDBManager.isOpen()) {
            return new ArrayList<>();
        }
        // A negative count means all, so -1 becomes Integer.MAX_VALUE as the limit; 0 is passed on
        // unchanged.
        return ChatDBManager.getMessages(sessionId, count < 0 ? Integer.MAX_VALUE : count);
    }

    private static NoticeBody notice(CTNMessage message) {
        // Uses the parsed body when the message carries one; otherwise parses content and addition
        // into a fresh NoticeBody.
        return message.getMsgBody() instanceof NoticeBody ? (NoticeBody) message.getMsgBody()
                : new NoticeBody().toBody(message.getContent(), message.getAddition());
    }

    /** A notice with an action (a button) that is not finished yet. */
    private static boolean isUnprocessed(NoticeBody body) {
        // Example: a body with a button title and finish flag 0 is unprocessed; flag 1 or an empty
        // button title is not.
        return body != null && !TextUtils.isEmpty(body.getButtonTitle()) && body.getFinishFlag() != 1;
    }

    private static boolean isExpired(NoticeBody body) {
        // An expire time of 0 or less never expires; otherwise the notice is expired once that
        // time in milliseconds is earlier than now.
        return body != null && body.getExpireTime() > 0 && body.getExpireTime() < System.currentTimeMillis();
    }
}
