/*
 * Asks for one post's detail through two strings, rssId and feedId, which the setters store
 * unchecked.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the trends get detail call.
 */
public class TrendsGetDetailInput implements Serializable {

    private String rssId;
    private String feedId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
