/*
 * Implemented by the app and set through ChatManager.setChatCallback, which calls noticeEvent for
 * session changes and unread requests and onFilterNoticeMsg for notices matching a registered
 * filter.
 */
package com.solvotec.tnim.listener;

import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;

/**
 * Events of the chat engine that are not messages: statistics, session events, filtered notices, the database
 * being ready and the hot-session answer.
 */
public interface ChatCallback {
    void daInfo(String oneInfo, HashMap<String, String> infos);

    /** eventType: 1 unread changed, 2 group chats to sync, 3 group members to sync, 4 session changed,
     * 5 important message, 6 unread changed of the session given as message. */
    void noticeEvent(int eventType, int msgType, String message);

    void onFilterNoticeMsg(int catalogId, int subId, CTNMessage message, String broadcast, int onlineState);

    void onSyncedMessage(CTNMessage message, boolean isOnline);

    void onDBInited();

    void onHotSessionResp();
}
