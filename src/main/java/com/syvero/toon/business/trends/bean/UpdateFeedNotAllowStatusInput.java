/*
 * Carries a card id and the not-allow status. The status is a String, so whatever flag value is
 * set travels as text without any check.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the update feed not allow status call.
 */
public class UpdateFeedNotAllowStatusInput implements Serializable {

    private String feedId;
    private String notAllowStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getNotAllowStatus() {
        return notAllowStatus;
    }

    public void setNotAllowStatus(String notAllowStatus) {
        this.notAllowStatus = notAllowStatus;
    }
}
