/*
 * Card result item that adds a TNPFeed and a feed id string to the base item; it has plain getters
 * and setters with no checks.
 */
package com.syvero.toon.business.search.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

public class SearchResultItemCard extends SearchResultItemBaseType {
    private TNPFeed feed;
    private String feedId;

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
