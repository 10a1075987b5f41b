/*
 * Holds one group entry of a search result. DiscoveryVicinityHomeModel fills lists of these with a
 * default Gson straight from the reply JSON, so each field name must match its JSON key exactly.
 */
package com.syvero.toon.business.discovery.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 群组列表的一项：群组名片 feedId、所属名片、人数、距离（-1 为未知）和列表类型
 */
public class DiscoveryListBean {
    private String feedId;
    private String cardFeedId;
    private String viewType;
    /**
     * counts and distance are primitives, so a key that is missing from the JSON leaves the field
     * at 0.
     */
    private int counts;
    private int distance;
    /**
     * Gson fills this from a nested object under the key "feed" when the reply has one; otherwise
     * it stays null.
     */
    private TNPFeed feed;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }
}
