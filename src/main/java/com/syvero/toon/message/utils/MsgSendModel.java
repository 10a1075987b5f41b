/*
 * A process-wide singleton that either passes a message to MessageDocker for sending or, when
 * upload failed or was cancelled, marks it failed in memory and in the database and reports that
 * to listeners. Chat screens register with addSendListener and remove themselves with
 * removeSendListener. Results reach listeners only through dispatchMsgAck, which is public so send
 * results can be reported from elsewhere as well.
 */
package com.syvero.toon.message.utils;

import com.solvotec.im.service.MessageDocker;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.TNMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends chat messages once their attachments are ready and hands the server's answer (the send ack) to the chat
 * screens that listen.
 */
public class MsgSendModel {

    /** handleSend states: ready to send, upload failed, upload cancelled. */
    public static final int SEND = 1;
    public static final int FAILED = 3;
    public static final int CANCELLED = 5;

    /** Told of the result of each sent message: code 0 accepted, anything else failed. */
    public interface OnMsgSendListener {
        void onMsgSend(String sessionId, String msgId, long seqId, int code);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MsgSendModel sInstance;
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while a dispatch is iterating.
     */
    private final List<OnMsgSendListener> mListeners = new CopyOnWriteArrayList<>();

    public static MsgSendModel getInstance() {
        if (sInstance == null) {
            synchronized (MsgSendModel.class) {
                if (sInstance == null) {
                    sInstance = new MsgSendModel();
                }
            }
        }
        return sInstance;
    }

    public void addSendListener(OnMsgSendListener listener) {
        // Duplicates are ignored, so each listener is told once per result.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeSendListener(OnMsgSendListener listener) {
        mListeners.remove(listener);
    }

    /** Sends the message (status SEND) or marks it failed (any other status) and tells the listeners. */
    public void handleSend(TNMessage message, int status) {
        if (message == null) {
            return;
        }
        if (status == SEND) {
            // On SEND nothing is dispatched here.
            MessageDocker.getInstance().sendMessage(message);
            return;
        }
        message.setSendStatus(ChatManager.SEND_STATUS_FAILED);
        if (ChatDBManager.isOpen()) {
            // Seq id 0 is written along with the failed status.
            ChatDBManager.updateSendStatus(message.getMsgId(), 0, ChatManager.SEND_STATUS_FAILED);
        }
        // The status is passed as the code: FAILED gives 3 and CANCELLED 5, both non-zero and so
        // read as failure.
        dispatchMsgAck(message.getSessionId(), message.getMsgId(), 0, status);
    }

    public void dispatchMsgAck(String sessionId, String msgId, long newMsgId, int code) {
        for (OnMsgSendListener listener : mListeners) {
            listener.onMsgSend(sessionId, msgId, newMsgId, code);
        }
    }
}
