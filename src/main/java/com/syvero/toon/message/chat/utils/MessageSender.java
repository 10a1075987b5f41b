/*
 * Holds the target of one conversation, set by setSendInfo, and builds TNMessage objects from it:
 * group messages for chat type 53 and, for every other type, one-to-one messages addressed to the
 * talker's user id. Forwarded copies, and call records that are to be sent, go to MsgSendModel's
 * send queue. Call records that are only kept here get a local timestamp, session id and send
 * status and are written straight to ChatDBManager. talkerUserId is static and is also used by
 * ChatActivity to address one-to-one texts when the intent carries no user id. setSendInfo must be
 * called before sendMessage, or nothing is sent.
 */
package com.syvero.toon.message.chat.utils;

import android.text.TextUtils;

import com.syvero.db.dao.entity.FeedDao;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.utils.MsgSendModel;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.body.ToonBizBody;
import com.solvotec.tnim.chat.ChatDBManager;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.MessageBody;
import com.solvotec.tnim.message.TNMessage;
import com.solvotec.tnim.util.ChatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends messages of one chat (chat type, own feed, talker) through the message layer: forwarded messages and
 * the call records the call screens leave in the chat.
 */
public class MessageSender {

    /**
     * Empty until setSendInfo runs. sendMessage checks only the feed id and the talker, so an
     * unset chat type of 0 produces a one-to-one message.
     */
    private int mChatType;

    private String mMyFeedId;

    private String mTalker;

    /** The chat the next messages go to: type 52 one-to-one, 53 group chat. */
    public void setSendInfo(int chatType, String myFeedId, String talker) {
        mChatType = chatType;
        mMyFeedId = myFeedId;
        mTalker = talker;
    }

    /** Sends a copy of the message (its body) to this chat; returns the messages handed to the send queue. */
    public List<CTNMessage> sendMessage(CTNMessage bean) {
        List<CTNMessage> sent = new ArrayList<>();
        // A null message, or a missing own feed id or talker, returns the empty list without
        // sending anything.
        if (bean == null || TextUtils.isEmpty(mMyFeedId) || TextUtils.isEmpty(mTalker)) {
            return sent;
        }
        TNMessage.Builder builder = new TNMessage.Builder(bean);
        if (mChatType == 53) {
            builder.buildGroupMessage(mMyFeedId, mTalker);
        } else {
            // Any type other than 53, not only 52, takes this one-to-one branch, which needs the
            // addressee's user id.
            builder.buildSingleMessage(mMyFeedId, mTalker, talkerUserId(mMyFeedId, mTalker));
        }
        TNMessage message = builder.build();
        message.setMyFeedId(mMyFeedId);
        message.setTalker(mTalker);
        message.setSenderName(myName(mMyFeedId));
        // Both values are zeroed, so no sequence id or timestamp that the builder may have taken
        // from bean stays on the copy.
        message.setSeqId(0);
        message.setTimestamp(0);
        MsgSendModel.getInstance().handleSend(message, MsgSendModel.SEND);
        // The list holds at most this one message, and only when a send was attempted.
        sent.add(message);
        return sent;
    }

    /** The record of a one-to-one call (its state text); sent to the talker when isSend, else only stored here. */
    public void sendVideoText(ChatStatusEvent event, Boolean isSend) {
        CommonBody.VideoTextBody body = new CommonBody.VideoTextBody();
        body.setText(event.getChatStatusTxt());
        body.setVideoCall(event.isVideoCall());
        body.setHasRedDot(event.isHasRedDot());
        // The three-argument builder addresses the talker's user, looked up through talkerUserId.
        // A null isSend counts as false, so the record is only stored.
        deliver(new TNMessage.Builder(event.getMyFeedId(), event.getTaker(),
                talkerUserId(event.getMyFeedId(), event.getTaker())), body, event,
                isSend != null && isSend);
    }

    /** The notice of a group call (who joined or left); stored in the group chat when isSave. */
    public void sendGroupVideoText(ChatStatusEvent event, Boolean isSave) {
        ToonBizBody.IMNoticeBody body = new ToonBizBody.IMNoticeBody();
        body.setText(event.getChatStatusTxt());
        // Group notices are never sent from here; when isSave is null or false, nothing happens at
        // all.
        if (isSave != null && isSave) {
            deliver(new TNMessage.Builder(event.getMyFeedId(), event.getTaker()), body, event, false);
        }
    }

    private void deliver(TNMessage.Builder builder, MessageBody body, ChatStatusEvent event, boolean send) {
        TNMessage message = builder.content(body).push(true).build();
        message.setMyFeedId(event.getMyFeedId());
        message.setTalker(event.getTaker());
        message.setSenderName(myName(event.getMyFeedId()));
        // The send path hands the message over and returns. It skips the local timestamp, session
        // id and database write below.
        if (send) {
            MsgSendModel.getInstance().handleSend(message, MsgSendModel.SEND);
            return;
        }
        // The timestamp is in seconds, not milliseconds: a clock reading of 5,250 ms gives 5.
        message.setTimestamp(System.currentTimeMillis() / 1000);
        message.setSessionId(ChatUtil.getSession(message.getType(), event.getMyFeedId(), event.getTaker()));
        message.setImitate(true);
        message.setSendStatus(2);
        // When the message database is closed, the stored-only record is dropped without notice.
        if (ChatDBManager.isOpen()) {
            ChatDBManager.saveMessage(message, false);
        }
    }

    /**
     * The user whose card talker is, the addressee of a one-to-one message: known to the feed store, else the
     * sender of a message received from that card in this chat; the card itself when neither knows it.
     */
    public static String talkerUserId(String myFeedId, String talker) {
        // The feed store is asked first; the message history is consulted only when the store
        // knows no user for the card.
        String userId = FeedProvider.getInstance().getUserIdById(talker);
        if (TextUtils.isEmpty(userId) && ChatDBManager.isOpen()) {
            // Always reads the one-to-one (type 52) session, at most 50 messages, whatever chat
            // the caller is in.
            List<CTNMessage> messages = ChatDBManager.getMessages(ChatUtil.getSession(52, myFeedId, talker), 50);
            // Walks from the end of the list and stops at the first message not marked as own. For
            // [own, received from A, own], index 2 is skipped and index 1 gives A.
            for (int i = messages.size() - 1; i >= 0 && TextUtils.isEmpty(userId); i--) {
                if (messages.get(i).isMyMsg() != 1) {
                    userId = messages.get(i).getFromClientId();
                }
            }
        }
        // When no user is found, the card id itself is returned, so the result is empty only when
        // talker is.
        return TextUtils.isEmpty(userId) ? talker : userId;
    }

    private String myName(String myFeedId) {
        String name = MessageModel.getInstance().getFeedByColumnName(myFeedId, FeedDao.Properties.Title.columnName);
        // An empty title becomes null, so the sender name is left unset rather than blank.
        return TextUtils.isEmpty(name) ? null : name;
    }
}
