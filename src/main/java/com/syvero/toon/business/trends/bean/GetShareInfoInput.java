/*
 * Holds an rssId and a feedId for the request, both plain fields that start null.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the get share info call.
 */
public class GetShareInfoInput implements Serializable {

    private String rssId;
    private String feedId;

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
