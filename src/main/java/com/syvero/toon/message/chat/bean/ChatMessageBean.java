/*
 * Wraps a CTNMessage passed to the super constructor and, once at construction, derives a body
 * holder and, for file bodies, a MessageFileInfo from the file body's fields. getStatus maps the
 * message's send state to the codes the chat rows use.
 */
package com.syvero.toon.message.chat.bean;

import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.chat.ChatManager;
import com.solvotec.tnim.message.CTNMessage;
import com.syvero.toon.common.dao.entity.MessageFileInfo;

/**
 * A chat message as the chat rows read it: the message itself, its body's shown parts, its file (for a file
 * message) and its send state in the rows' terms.
 */
public class ChatMessageBean extends CTNMessage {

    private final ChatMsgBodyBean body;
    private final MessageFileInfo file;

    public ChatMessageBean(CTNMessage message) {
        super(message);
        // Derived once in the constructor, not on each read.
        body = ChatMsgBodyBean.from(getMsgBody());
        if (getMsgBody() instanceof CommonBody.FileBody) {
            CommonBody.FileBody f = (CommonBody.FileBody) getMsgBody();
            // The first argument is null; the other values come straight from the file body, with
            // the progress cast to long.
            file = new MessageFileInfo(null, f.getDesc(), f.getLocalPath(), f.getFormat(), f.getSize(),
                    (long) f.getProgress(), f.getStatus());
        } else {
            file = null;
        }
    }

    public ChatMsgBodyBean getBody() {
        return body;
    }

    /** The file of a file message (title, size, mime type, download status and progress); null for others. */
    public MessageFileInfo getFile() {
        return file;
    }

    /** The send state: 3 sending, 1 sent, 2 failed (0 for a received message). */
    @Override
    public int getStatus() {
        // For example, a message that is still sending gives 3; any send state other than the
        // three listed gives 0.
        switch (getSendStatus()) {
            case ChatManager.SEND_STATUS_SENDING:
                return 3;
            case ChatManager.SEND_STATUS_SUCCESS:
                return 1;
            case ChatManager.SEND_STATUS_FAILED:
                return 2;
            default:
                return 0;
        }
    }
}
