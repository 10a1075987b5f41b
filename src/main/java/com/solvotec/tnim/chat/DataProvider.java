/*
 * Static reads of the stored messages that check first whether the database is open and return
 * null instead of querying ChatDBManager when it is closed, for example after loginOut. Callers
 * must therefore treat null apart from an empty list.
 */
package com.solvotec.tnim.chat;

import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

/**
 * Read access to the stored messages for the app's screens and models.
 */
public final class DataProvider {

    private DataProvider() {
    }

    /** The messages of a session with sequence ids from minSeq to maxSeq; null when the database is not open. */
    public static List<CTNMessage> getMessagesBetween(String sessionId, long minSeq, long maxSeq) {
        if (!ChatDBManager.isOpen()) {
            return null;
        }
        return ChatDBManager.getMessagesBetween(sessionId, minSeq, maxSeq);
    }

    /** The last count messages of a session, oldest first. */
    public static List<CTNMessage> getMessages(String sessionId, int count) {
        if (!ChatDBManager.isOpen()) {
            return null;
        }
        return ChatDBManager.getMessages(sessionId, count);
    }
}
