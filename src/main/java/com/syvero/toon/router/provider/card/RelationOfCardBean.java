/*
 * Serializable holder of one card id, so it can ride in an intent's extras; feedId stays null
 * until set.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * What the card module's "related cards" page is opened with: the card whose relations are shown.
 */
public class RelationOfCardBean implements Serializable {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
