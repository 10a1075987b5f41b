package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): FeedEntity.
 */
public class FeedEntity {

    private String useStatus;
    private String feedId;

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
