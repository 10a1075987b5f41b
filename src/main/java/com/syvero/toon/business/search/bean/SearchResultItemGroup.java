/*
 * Group result item holding a count, a TNPFeed and a feed id. The count is a boxed Integer, so it
 * can be null, and unboxing a null count to int throws.
 */
package com.syvero.toon.business.search.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

public class SearchResultItemGroup extends SearchResultItemBaseType {
    private Integer count;
    private TNPFeed feed;
    private String feedId;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
