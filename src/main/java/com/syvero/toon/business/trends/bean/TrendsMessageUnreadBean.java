/*
 * Holds the list and the paging id exactly as set. The list is kept by reference and is null when
 * absent.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the trends messages call: one page of the messages about a card's posts, and the oldest one's id for the next page.
 */
public class TrendsMessageUnreadBean implements Serializable {
    private List<TrendsMessageUnreadListItem> list;
    /**
     * minRssId is a String, the same type as TrendsMessageUnreadListInput.minRssId, so the value
     * can be copied into the next request unchanged.
     */
    private String minRssId;

    public List<TrendsMessageUnreadListItem> getList() {
        return list;
    }

    public void setList(List<TrendsMessageUnreadListItem> list) {
        this.list = list;
    }

    public String getMinRssId() {
        return minRssId;
    }

    public void setMinRssId(String minRssId) {
        this.minRssId = minRssId;
    }



}
