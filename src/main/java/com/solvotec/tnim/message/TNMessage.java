/*
 * Builds outgoing messages. A Builder wraps one TNMessage, and its constructors route it as a
 * single or group chat. Optional steps set mentions, push, pass-through and the body, and build
 * assigns an id and marks the message as sent by this side. content must be called before push,
 * because push reads msgBody to fill pushInfo. build returns the same instance every time, so
 * builder calls made afterwards change a message that was already handed out.
 */
package com.solvotec.tnim.message;

import android.text.TextUtils;

import com.solvotec.im.process.utils.MsgUtils;
import com.solvotec.tnim.chat.MsgBodyHelper;
import com.solvotec.tnim.comm.Feed;

import java.util.ArrayList;

/**
 * 消息bean
 */
public class TNMessage extends CTNMessage {
    public TNMessage() {
    }

    /**
     * Private, so copies are made only through Builder(CTNMessage).
     */
    private TNMessage(CTNMessage msg) {
        super(msg);
    }

    public static class Builder {
        private TNMessage buildMessage;
        boolean isGroup = false;

        /**
         * The source's msgId is copied, so build keeps it instead of generating a new one.
         */
        public Builder(CTNMessage message) {
            this.buildMessage = new TNMessage(message);
        }

        public Builder(String from, String groupChatId) {
            this.buildMessage = new TNMessage();
            this.buildGroupMessage(from, groupChatId);

        }

        public Builder(String from, String to, String toClientId) {
            this.buildMessage = new TNMessage();
            this.buildSingleMessage(from, to, toClientId);

        }

        /**
         * 构建单聊消息
         */
        public Builder buildSingleMessage(String from, String to, String toClientId) {
            // A later up2App call overwrites this type with 51.
            buildMessage.type = 52;
            buildMessage.from = from;
            buildMessage.to = to;
            buildMessage.toClientId = toClientId;
            return this;
        }

        /**
         * 构建群消息
         */
        public Builder buildGroupMessage(String from, String groupChatId) {
            isGroup = true;
            buildMessage.type = 53;
            buildMessage.from = from;
            buildMessage.to = groupChatId;
            // Both recipient fields hold the group id.
            buildMessage.toClientId = groupChatId;
            return this;
        }

        /**
         * 设置@部分人
         */
        public Builder atSomebody(ArrayList<Feed> feeds) {
            // Mentions raise priority to 1, as up2App also does.
            buildMessage.priority = 1;
            buildMessage.atFeeds = feeds;
            buildMessage.atType = AtType.AT_SOME.getValue();
            return this;
        }

        /**
         * 设置@所有人
         */
        public Builder atAll() {
            buildMessage.priority = 1;
            // atFeeds is left as it was, so feeds set by an earlier atSomebody call remain.
            buildMessage.atType = AtType.AT_ALL.getValue();
            return this;
        }

        /**
         * 设置发送者的名字，用以显示
         */
        public Builder senderName(String senderName) {
            buildMessage.senderName = senderName;
            return this;
        }

        /**
         * 消息为重发
         */
        public Builder resend() {
            buildMessage.isResend = true;
            return this;
        }

        /**
         * 消息为穿透消息
         */
        public Builder up2App() {
            buildMessage.type = 51;
            buildMessage.isUp2app = true;
            buildMessage.priority = 1;
            return this;
        }

        /**
         * 是否弹出推送提示框
         */
        public Builder push(boolean isPush) {
            buildMessage.isPush = isPush;
            // pushInfo is "" when push is off or when content has not yet set msgBody.
            buildMessage.pushInfo = (isPush && buildMessage.msgBody != null) ?
                    buildMessage.msgBody.getPushInfo() : "";
            return this;
        }

        /**
         * 设置消息体的信息
         */
        public Builder content(MessageBody body) {
            // Stores the body object directly along with its serialized content and addition, so
            // getMsgBody returns this object without decoding it.
            buildMessage.contentType = MsgBodyHelper.getContentType(body.getClass());
            buildMessage.msgBody = body;
            buildMessage.content = body.formatBody();
            buildMessage.addition = body.formatAddition();
            return this;
        }

        /**
         * 创建message
         */
        public TNMessage build() {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(buildMessage.msgId)) {
                buildMessage.msgId = MsgUtils.generateId();
            }
            buildMessage.isMyself = 1;
            // isMyself and sendStatus are always 1 on a built message, overwriting any values
            // copied from a source message.
            buildMessage.sendStatus = 1;

            return buildMessage;
        }


    }
}
