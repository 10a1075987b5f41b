/*
 * Reads one group chat's stored messages a page at a time: ChatUtil.getSession builds the session
 * id from chat type 53, the own feed id and the group id, and ChatBaseModel.getSessionMessages
 * does the paging.
 */
package com.syvero.toon.message.chat.model;

import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.util.List;

/**
 * The stored messages of a group chat (chat type 53), whose session is the group's feed id (myFeedId is not part of it).
 */
public class ChatGroupModel extends ChatBaseModel {

    /** Up to count messages older than beforeSeq (-1: from the newest), oldest first. */
    public List<ChatMessageBean> getChatMsgList(String talker, String myFeedId, long beforeSeq, int count) {
        return getSessionMessages(ChatUtil.getSession(53, myFeedId, talker), beforeSeq, count);
    }
}
