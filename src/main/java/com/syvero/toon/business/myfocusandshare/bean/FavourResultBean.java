/*
 * One like of a post as MyShareModel's like list returns it: the liking card's id, that card as a
 * TNPFeed when the server includes it, and the like's own id.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import java.io.Serializable;

/**
 * Data of one favour result bean, as the server sends it and the screens show it.
 */
public class FavourResultBean implements Serializable {

    private String feedId;
    private TNPFeed feed;
    private String likeId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getLikeId() {
        return likeId;
    }

    public void setLikeId(String likeId) {
        this.likeId = likeId;
    }
}
