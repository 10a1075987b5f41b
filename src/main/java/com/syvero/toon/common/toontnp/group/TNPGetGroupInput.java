package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGetGroupInput.
 */
public class TNPGetGroupInput {

    private long version;
    private String feedId;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
