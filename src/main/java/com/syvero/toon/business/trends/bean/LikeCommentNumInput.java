/*
 * Holds one feed id and a list of rss ids for the request; the list is kept as given rather than
 * copied, and is null until set.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body the app sends for the like comment num call.
 */
public class LikeCommentNumInput implements Serializable {

    private String feedId;
    private List<String> rssIdList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<String> getRssIdList() {
        return rssIdList;
    }

    public void setRssIdList(List<String> rssIdList) {
        this.rssIdList = rssIdList;
    }
}
