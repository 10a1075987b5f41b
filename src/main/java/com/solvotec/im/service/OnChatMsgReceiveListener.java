/*
 * Callbacks to chat screens. The two onOperateMsgResp overloads differ: one names a message and
 * its operation, the other a notice catalog, sub catalog and parameter.
 */
package com.solvotec.im.service;

import com.solvotec.tnim.message.CTNMessage;

/**
 * Gets the chat messages that arrive and the operations (withdraw, delete) done on them.
 */
public interface OnChatMsgReceiveListener {
    void onMessageArrived(CTNMessage message);

    /**
     * Only the range of sequence ids arrives here, not the messages themselves.
     */
    void onOfflineMessage(String sessionId, long minSeq, long maxSeq);

    void onOperateMsgResp(String sessionId, String msgId, int operateType, boolean isOnline);

    void onOperateMsgResp(String sessionId, String operator, int catalogId, int subCatalogId, String param);
}
