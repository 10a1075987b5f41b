/*
 * Holds a list of feed ids, which is null rather than empty when none was set.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of one get feed not allow follow bean, as the server sends it and the screens show it.
 */
public class GetFeedNotAllowFollowBean implements Serializable {

    private List<String> feedIdList;

    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }
}
