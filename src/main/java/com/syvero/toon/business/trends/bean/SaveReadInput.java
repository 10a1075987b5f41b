/*
 * Request data pairing a feedId with an rssId, both plain strings passed through unchanged.
 */
package com.syvero.toon.business.trends.bean;

public class SaveReadInput {
    private String feedId;
    private String rssId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }
}
