/*
 * Holds one praise answer. The counts and the status are boxed Integer values, so each stays null
 * when the server leaves it out instead of reading as 0.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one praise bean, as the server sends it and the screens show it.
 */
public class PraiseBean implements Serializable {

    /**
     * Unboxing a null likeCount, likeStatus or commentCount into an int throws
     * NullPointerException, so a reader must check for null first.
     */
    private Integer likeCount;
    private Integer likeStatus;
    private String rssId;
    private Integer commentCount;
    /**
     * lastUpdateTime is a nullable Long, so an answer without it gives null rather than 0.
     */
    private Long lastUpdateTime;

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
