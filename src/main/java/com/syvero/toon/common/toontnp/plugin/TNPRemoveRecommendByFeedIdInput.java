/*
 * Carries a single feedId string with no checks; unset, it stays null.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "remove recommend by feed id".
 */
public class TNPRemoveRecommendByFeedIdInput implements Serializable {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
