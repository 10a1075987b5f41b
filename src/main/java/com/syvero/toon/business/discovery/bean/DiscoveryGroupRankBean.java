/*
 * Pairs a group's feed id with its activity value, feed object and redirect target. The setters
 * store values unchecked, so any field may be null until set.
 */
package com.syvero.toon.business.discovery.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 群组发现页活跃度排行的一项
 */
public class DiscoveryGroupRankBean {
    private String feedId;
    /**
     * Kept as a string, so any number format is preserved and no parsing happens here.
     */
    private String activeValue;
    private TNPFeed feed;
    private String redirectTarget;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getActiveValue() {
        return activeValue;
    }

    public void setActiveValue(String activeValue) {
        this.activeValue = activeValue;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }
}
