/*
 * Paging request for a post's likes, which MyShareModel passes to addGetStringRequest; it has the
 * same fields as CommentInput except currentTime.
 */
package com.syvero.toon.business.myfocusandshare.input;

import java.io.Serializable;

/**
 * Request body the app sends for the favour call.
 */
public class FavourInput implements Serializable {

    /**
     * Id of the post whose likes are asked for.
     */
    private String rssId;
    private String line;
    private String endId;
    private String startId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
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
}
