package com.syvero.toon.common.toontnp.feed;

/**
 * Bean of the Toon services (gson): TNPCardFeed.
 */
public class TNPCardFeed {

    private String feedId;
    private String orgName;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

}
