/*
 * Input naming a feedId and a friendFeedId. Either one is left out of the request while null.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Input of the Toon service request "add org customer".
 */
public class TNPAddOrgCustomerForm implements Serializable {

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
