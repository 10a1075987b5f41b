package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPRemoveRecommendByFeedIdInput.
 */
public class TNPRemoveRecommendByFeedIdInput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
