/*
 * Reads a robot chat's stored messages a page at a time: ChatUtil.getSession builds the session id
 * from chat type 51 and the talker with no own feed id, and ChatBaseModel does the paging.
 */
package com.syvero.toon.message.chat.model;

import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.util.List;

/**
 * The stored messages of a robot chat (chat type 51) with the talker.
 */
public class ChatRebotModel extends ChatBaseModel {

    /** Up to count messages older than beforeSeq (-1: from the newest), oldest first. */
    public List<ChatMessageBean> getChatRebotMessages(String talker, long beforeSeq, int count) {
        return getSessionMessages(ChatUtil.getSession(51, null, talker), beforeSeq, count);
    }
}
