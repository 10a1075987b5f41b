/*
 * Pairs a group's feed id and member count with its feed object and redirect target. The setters
 * store values unchecked, so feed may be null and counts stays 0 until set.
 */
package com.syvero.toon.business.discovery.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 群组发现页热门群组的一项
 */
public class DiscoveryGroupHotBean {
    private String feedId;
    private int counts;
    /**
     * Held next to feedId; nothing here ties the two together.
     */
    private TNPFeed feed;
    private String redirectTarget;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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
