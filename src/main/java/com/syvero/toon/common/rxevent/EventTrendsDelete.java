/*
 * Event payload that names one item to delete, either by a numeric trends id or by a string RSS
 * id. The constructor chosen decides which, and isDeleteRss tells a receiver which field holds the
 * key.
 */
package com.syvero.toon.common.rxevent;

import java.io.Serializable;

public class EventTrendsDelete implements Serializable {
    private Long trendsId;
    private String rssId;
    /**
     * Stays false for the Long constructor, so a receiver that checks it reads trendsId.
     */
    private boolean isDeleteRss = false;

    public EventTrendsDelete(Long trendsId) {
        this.trendsId = trendsId;
    }

    public EventTrendsDelete(String rssId) {
        this.rssId = rssId;
        isDeleteRss = true;
    }

    public Long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public boolean isDeleteRss() {
        return isDeleteRss;
    }

    public void setDeleteRss(boolean deleteRss) {
        isDeleteRss = deleteRss;
    }
}
