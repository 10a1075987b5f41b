package com.syvero.toon.common.toontnp.card;

/**
 * Bean of the Toon services (gson): TNPDeleteCardInput.
 */
public class TNPDeleteCardInput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
