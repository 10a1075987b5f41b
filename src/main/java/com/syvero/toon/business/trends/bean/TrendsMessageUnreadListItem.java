/*
 * Holds one message entry: its post and trends ids, time, icon, show type, sender card object,
 * text and sender card id. The fields sit in two groups, but their order in the source has no
 * effect in Java.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;

/**
 * Data of one trends message unread list item, as the server sends it and the screens show it.
 */
public class TrendsMessageUnreadListItem implements Serializable {
    private String rssId;
    /**
     * rssId is a String while trendsId is a primitive long. An entry without trendsId therefore
     * reads 0, and no value can hold null.
     */
    private long trendsId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(long trendsId) {
        this.trendsId = trendsId;
    }



    /**
     * createTime is a String here, unlike the Long in TrendsGetDetailResult and
     * TrendsShareContentOutput, so comparing times needs a parse.
     */
    private String createTime;
    private String rssIcon;
    /**
     * showType is a primitive int that reads 0 when absent.
     */
    private int showType;
    private TNPFeed feed;
    private String content;
    /**
     * sendFeedId is a plain string stored separately from feed, and nothing keeps the two in step.
     */
    private String sendFeedId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRssIcon() {
        return rssIcon;
    }

    public void setRssIcon(String rssIcon) {
        this.rssIcon = rssIcon;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendFeedId() {
        return sendFeedId;
    }

    public void setSendFeedId(String sendFeedId) {
        this.sendFeedId = sendFeedId;
    }
}
