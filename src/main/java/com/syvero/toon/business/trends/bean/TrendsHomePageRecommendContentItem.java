/*
 * Holds one recommendation item: a TNPFeed object, a reason string and a feedId string. Nothing
 * here keeps feedId in step with feed, so each field is whatever was last set.
 */
package com.syvero.toon.business.trends.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import java.io.Serializable;

/**
 * Data of one trends home page recommend content item, as the server sends it and the screens show it.
 */
public class TrendsHomePageRecommendContentItem implements Serializable {

    private TNPFeed feed;
    private String reason;
    private String feedId;

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
