/*
 * Holds the card id, the count and the paging id exactly as set.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body of the trends messages call: the card, how many, and the oldest message already shown (minRssId, none for the newest).
 */
public class TrendsMessageUnreadListInput implements Serializable {
    private String feedId;
    /**
     * count is a primitive int, so a request whose count was never set sends 0.
     */
    private int count;
    /**
     * Leaving minRssId null is how a request asks for the newest page. Setting it to a previous
     * answer's minRssId asks for the page after that one.
     */
    private String minRssId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMinRssId() {
        return minRssId;
    }

    public void setMinRssId(String minRssId) {
        this.minRssId = minRssId;
    }



}
