/*
 * One read receipt record: a receiptId, the rssId it belongs to, a feedId with a TNPFeed, and a
 * creation time. Each value is only stored and returned.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

public class ReadReceiptListResult {

    /**
     * A boxed Long, so it is null when no time was supplied, and unboxing it into a long without a
     * check throws NullPointerException.
     */
    private Long createTime;
    private String feedId;
    private String receiptId;
    private String rssId;
    private TNPFeed feed;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
