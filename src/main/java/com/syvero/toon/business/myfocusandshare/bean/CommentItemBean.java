/*
 * Holds one comment as the comment list call returns it: the ids of the writing card and the
 * answered card, plus the TNPFeed slots for those cards. CommentModel fills the slots afterwards
 * by matching the ids against cards it looks up.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import java.io.Serializable;

/**
 * Data of one comment item bean, as the server sends it and the screens show it.
 */
public class CommentItemBean implements Serializable {

    /**
     * Id of the card this comment answers; getToFeedInfos reads it, and when it is null or empty
     * no card is looked up for it.
     */
    private String toFeedId;
    private String feedId;
    /**
     * Stays null until getToFeedInfos finds a card whose id equals toFeedId.
     */
    private TNPFeed toFeed;
    /**
     * Stays null until getFeedInfos finds a card whose id equals feedId.
     */
    private TNPFeed feed;
    private String commentId;
    /** the comment's text */
    private String content;
    /** when it was made (ms) */
    private Long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPFeed getToFeed() {
        return toFeed;
    }

    public void setToFeed(TNPFeed toFeed) {
        this.toFeed = toFeed;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
