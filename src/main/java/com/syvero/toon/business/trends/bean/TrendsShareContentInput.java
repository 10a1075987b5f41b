/*
 * Names a shared trends entry through two strings. trendsId is a String here, while the answer
 * returns it as a long.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the trends share content call.
 */
public class TrendsShareContentInput implements Serializable {

    private String feedId;
    private String trendsId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }
}
