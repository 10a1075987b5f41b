/*
 * Holds the one feed id the request is made for; null until set.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the get feed not allow follow call.
 */
public class GetFeedNotAllowFollowInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
