/*
 * Holds the like state for one contentId: like count, like status, comment count and a last update
 * time kept as text. TopicReplayDetailPresenter copies likeCount and likeStatus from it onto the
 * question that was liked.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Data of one do like bean, as the server sends it and the screens show it.
 */
public class DoLikeBean implements Serializable {

    private String contentId;
    private int likeCount;
    /**
     * Passed through as received; the presenter writes it onto QuestionOutput without reading its
     * value.
     */
    private int likeStatus;
    private int commentCount;
    private String lastUpdateTime;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
