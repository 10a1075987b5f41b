/*
 * Carries the single parameter of the delete-card request, the feed id naming the card to remove.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * Input of the Toon service request "delete card".
 */
public class TNPDeleteCardInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
