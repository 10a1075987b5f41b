/*
 * Holds a message count, the id of the last sender's card and a TNPFeed object.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import java.io.Serializable;

/**
 * Data of one trends message count bean, as the server sends it and the screens show it.
 */
public class TrendsMessageCountBean implements Serializable {

    /**
     * msgCount is a primitive, so it reads 0 when absent.
     */
    private int msgCount;
    /**
     * lastSendFeedId is a plain string that nothing ties to the feed field.
     */
    private String lastSendFeedId;
    private TNPFeed feed;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getLastSendFeedId() {
        return lastSendFeedId;
    }

    public void setLastSendFeedId(String lastSendFeedId) {
        this.lastSendFeedId = lastSendFeedId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
