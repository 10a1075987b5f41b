/*
 * Carries the person trends request as six strings. The setters store values as given and the
 * getters return them unchanged, with no checks or conversion, so null or an empty string is sent
 * exactly as set. As a Serializable type, it can be written and restored through Java
 * serialization with all six fields.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the person trends call.
 */
public class PersonTrendsInput implements Serializable {

    private String feedId;
    private String myFeedId;
    private String relationType;
    private String endId;
    private String startId;
    /**
     * line is a String like startId and endId, so the caller must turn any number into text before
     * setting it.
     */
    private String line;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }
}
