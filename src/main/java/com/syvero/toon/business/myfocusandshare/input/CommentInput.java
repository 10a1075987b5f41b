/*
 * Paging request for a post's comments, which CommentModel.getDataList passes to
 * addGetStringRequest. Every field is a String, ids and time included, so callers format values
 * before setting them.
 */
package com.syvero.toon.business.myfocusandshare.input;

import java.io.Serializable;

/**
 * Request body the app sends for the comment call.
 */
public class CommentInput implements Serializable {

    /**
     * Id of the post whose comments are asked for.
     */
    private String rssId;
    private String startId;
    private String endId;
    private String line;
    private String currentTime;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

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

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
