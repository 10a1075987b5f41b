/*
 * Holds a single feed id and a list of feed ids for the request body, set through plain accessors;
 * neither is checked or given a default.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body the app sends for the add feed not allow follow call.
 */
public class AddFeedNotAllowFollowInput implements Serializable {

    private String feedId;
    private List<String> feedIdList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }
}
