package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): TNPAddOrgCustomerForm.
 */
public class TNPAddOrgCustomerForm {

    private String feedId;
    private String friendFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

}
