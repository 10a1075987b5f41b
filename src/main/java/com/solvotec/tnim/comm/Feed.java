/*
 * Serializable value holder pairing a card id with its user's id; both stay null after the
 * no-argument constructor until set.
 */
package com.solvotec.tnim.comm;

import java.io.Serializable;

/**
 * A card (feed) and the user it belongs to, e.g. one mentioned in a group message.
 */
public class Feed implements Serializable {
    private String feedId;
    private String userId;

    public Feed() {
    }

    public Feed(String feedId, String userId) {
        this.feedId = feedId;
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
