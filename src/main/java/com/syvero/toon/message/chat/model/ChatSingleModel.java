/*
 * Reads a one-to-one chat's stored messages a page at a time: ChatUtil.getSession builds the
 * session id from chat type 52, the own feed id and the talker, and ChatBaseModel does the paging.
 */
package com.syvero.toon.message.chat.model;

import com.solvotec.tnim.util.ChatUtil;
import com.syvero.toon.message.chat.bean.ChatMessageBean;

import java.util.List;

/**
 * The stored messages of a one-to-one chat (chat type 52) between an own card and a talker.
 */
public class ChatSingleModel extends ChatBaseModel {

    /** Up to count messages older than beforeSeq (-1: from the newest), oldest first. */
    public List<ChatMessageBean> getChatMsgList(String talker, String myFeedId, long beforeSeq, int count) {
        return getSessionMessages(ChatUtil.getSession(52, myFeedId, talker), beforeSeq, count);
    }
}
