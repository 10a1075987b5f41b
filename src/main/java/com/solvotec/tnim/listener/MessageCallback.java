/*
 * Implemented by the app and set through ChatManager.setChatCallback; status changes come from a
 * broadcast receiver, and messages and send results from the message-center client on the main
 * thread.
 */
package com.solvotec.tnim.listener;

import com.solvotec.tnim.message.CTNMessage;

/**
 * Message events of the chat engine: login, kick-out, connection state, received messages and send results.
 */
public interface MessageCallback {
    void onLogin(int code);

    void onKickOut();

    void onNetStatusChanged(int status);

    void onMessageReceived(CTNMessage message);

    void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline);

    void onOperateMsgResp(String sessionId, String operator, int catalogId, int subCatalogId, String param);

    void onOfflineMsgReceived(String sessionId, long minSeq, long maxSeq);

    /**
     * code is 0 when sent and 1 when failed; newMsgId carries the server's sequence id.
     */
    void onMsgSendResp(String sessionId, String msgId, long newMsgId, int code);
}
