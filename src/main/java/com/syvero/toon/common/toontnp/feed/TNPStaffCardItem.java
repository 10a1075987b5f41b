package com.syvero.toon.common.toontnp.feed;

/**
 * Bean of the Toon services (gson): TNPStaffCardItem.
 */
public class TNPStaffCardItem {

    private String useStatus;
    private String feedId;
    private String myFeedId;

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

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

}
