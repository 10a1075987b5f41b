package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPRegisterAppInput.
 */
public class TNPRegisterAppInput {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
