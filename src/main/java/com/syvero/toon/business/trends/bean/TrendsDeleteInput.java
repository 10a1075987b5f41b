/*
 * Names the post to delete through two strings, feedId and rssId, which are stored unchecked.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the trends delete call.
 */
public class TrendsDeleteInput implements Serializable {

    private String feedId;
    private String rssId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }
}
