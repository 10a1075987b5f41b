/*
 * A plain Serializable holder for one searchable message: its id, session, text, sequence number
 * and time, its talker and the user's own feed id. All fields are set one at a time through the
 * setters, and nothing checks them.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A chat message as the full-text search keeps it.
 */
public class FullTextSearchMessageBean implements Serializable {

    private String msgId;
    private String sessionId;
    private String content;
    /**
     * seqId and timestamp are longs that stay 0 unless set; the bean gives neither a unit nor an
     * order.
     */
    private long seqId;
    private long timestamp;
    /**
     * talker and myFeedId are kept as given; the bean never compares them.
     */
    private String talker;
    private String myFeedId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
