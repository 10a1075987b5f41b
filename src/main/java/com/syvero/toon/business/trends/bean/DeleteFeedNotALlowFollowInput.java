/*
 * Holds two feed ids, feedId and beFeedId, as plain settable fields; both start null and are not
 * checked.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the delete feed not a llow follow call.
 */
public class DeleteFeedNotALlowFollowInput implements Serializable {

    private String feedId;
    private String beFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBeFeedId() {
        return beFeedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }
}
