/*
 * Carries a card id and the group not-recommend status. The status is a String, so the setter
 * stores any value unchecked and it is sent as text.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the update group not recommend status call.
 */
public class UpdateGroupNotRecommendStatusInput implements Serializable {

    private String feedId;
    private String groupNotRecommendStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupNotRecommendStatus() {
        return groupNotRecommendStatus;
    }

    public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
        this.groupNotRecommendStatus = groupNotRecommendStatus;
    }
}
