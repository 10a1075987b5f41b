/*
 * Mutable serializable holder of a message's wire fields, read and written by ChatManager when it
 * builds outgoing packets and converts received ones. Most fields are package-private, so classes
 * of this package can set them directly, while type, contentType and content are public.
 * contentType and content have getters but no setters here.
 */
package com.solvotec.tnim.message;

import java.io.Serializable;

/**
 * The wire fields of a chat message: its TMTP type (51 pass-through, 52 one-to-one, 53 group), addressing, sequence
 * id, and the content with its content type. CTNMessage adds the local state.
 */
public class BaseMessage implements Serializable {
    /**
     * Decides how the session id is built and, for 53, how toMessage sets the talker.
     */
    public int type;
    String msgId;
    String from;
    String to;
    String fromClientId;
    String toClientId;
    /**
     * Milliseconds since the epoch; sendMessage fills it in when it is 0.
     */
    long timestamp;
    long expireTime;
    int status;
    int priority;
    /**
     * The server's sequence number; it is 0 until a send succeeds, and offline batches are
     * reported as ranges of it.
     */
    long seqId;
    String pushInfo;
    public int contentType;
    public String content;
    String senderName;
    /** 1 when this user sent the message. */
    int isMyself;
    boolean isResend;
    boolean isUp2app;
    /**
     * Built by ChatUtil.getSession from the type, own card and talker; stored messages and
     * callback events are matched by it.
     */
    String sessionId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFromClientId() {
        return fromClientId;
    }

    public void setFromClientId(String fromClientId) {
        this.fromClientId = fromClientId;
    }

    public String getToClientId() {
        return toClientId;
    }

    public void setToClientId(String toClientId) {
        this.toClientId = toClientId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getSenderName() {
        return senderName;
    }

    /**
     * Returns an int despite the is-prefix: 1 for own messages and 0 otherwise, as toMessage sets
     * it.
     */
    public int isMyMsg() {
        return isMyself;
    }

    public void setMyMsg(int isMyself) {
        this.isMyself = isMyself;
    }

    public boolean isResend() {
        return isResend;
    }

    public boolean isUp2app() {
        return isUp2app;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
