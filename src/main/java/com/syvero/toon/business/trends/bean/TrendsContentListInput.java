/*
 * Holds the four string fields of a content list request. startId, endId and line also appear in
 * PersonTrendsInput with the same types.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the trends content list call.
 */
public class TrendsContentListInput implements Serializable {

    private String startId;
    private String endId;
    /**
     * line is a String, so any number it carries is sent as text.
     */
    private String line;
    private String feedId;

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
