/*
 * Serializable input carrying the ids needed to add a trend to a user's collection: the trend id,
 * the id of the user it came from, and the collection id.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

public class TNPUserAddTrendsCollectionInput implements Serializable {
    private static final long serialVersionUID = 1L;
    private String rssId; //动态id
    private String toFeedId; //动态来自用户ID
    private String trendsId; //收藏id

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }
}
