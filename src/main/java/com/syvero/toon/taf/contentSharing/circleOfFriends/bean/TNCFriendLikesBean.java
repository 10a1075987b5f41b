/*
 * Holds seven public strings set by one constructor. TNCFriendLikesDao keys a stored like by
 * diskeyId and myFeedId and stores true only when isLike is exactly "true"; TNCController sends
 * rssId and feedId.
 */
package com.syvero.toon.taf.contentSharing.circleOfFriends.bean;

/** A like of a shared item: who likes (feedId), whose item, its discussion key and rss id. */
public class TNCFriendLikesBean {

    public String feedId;
    public String ownerFeedId;
    public String diskeyId;
    public String rssId;
    public String fromFeedId;
    public String myFeedId;
    public String isLike;

    public TNCFriendLikesBean(String feedId, String ownerFeedId, String diskeyId, String rssId, String fromFeedId,
                              String myFeedId, String isLike) {
        this.feedId = feedId;
        this.ownerFeedId = ownerFeedId;
        this.diskeyId = diskeyId;
        this.rssId = rssId;
        this.fromFeedId = fromFeedId;
        this.myFeedId = myFeedId;
        this.isLike = isLike;
    }
}
