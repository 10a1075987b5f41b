/*
 * Collects the fields for adding a new post: a feed id, a location string and the body as a list
 * of content blocks. Each setter returns this, so a request can be built in one chained
 * expression.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.trends.bean.ContentBean;

import java.util.List;

public class ThingAddInput {
    private String feedId;
    private String location;
    /**
     * Stored as the caller's list reference, so later changes to that list show up here.
     */
    private List<ContentBean> detailContent;

    public List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public ThingAddInput setDetailContent(List<ContentBean> detailContent) {
        this.detailContent = detailContent;
        return this;
    }

    public String getFeedId() {
        return feedId;
    }

    public ThingAddInput setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public ThingAddInput setLocation(String location) {
        this.location = location;
        return this;
    }
}
