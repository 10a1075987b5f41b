/*
 * Holds the shared entry's answer: who shared it, who wrote it, the post and trends ids, the post
 * and comment text, the time, the link, the status and the like and comment data. Primitive and
 * boxed fields are mixed. trendsId and likeStatus read 0 when absent, while status, likeCount,
 * commentCount and createTime read null.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends share content call.
 */
public class TrendsShareContentOutput implements Serializable {

    /**
     * sharerFeedId and authorFeedId are separate strings, and nothing here makes them differ or
     * match.
     */
    private String sharerFeedId;
    /**
     * trendsId is a long here but a String in TrendsShareContentInput, ShareOutput and
     * TrendsReportBean. For example, an input trendsId of "42" matches this field only after
     * Long.parseLong("42").
     */
    private long trendsId;
    private String rssId;
    private Integer status;
    /**
     * rssContent and commentContent are separate strings, and each setter fills only its own
     * field.
     */
    private String rssContent;
    private String commentContent;
    private Long createTime;
    private int likeStatus;
    /**
     * likeCount and commentCount are boxed here, unlike the int fields in TrendsGetDetailResult,
     * so the same count can be null in one answer and 0 in the other.
     */
    private Integer likeCount;
    private Integer commentCount;
    private String linkUrl;
    private String authorFeedId;

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public void setSharerFeedId(String sharerFeedId) {
        this.sharerFeedId = sharerFeedId;
    }

    public long getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(long trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAuthorFeedId() {
        return authorFeedId;
    }

    public void setAuthorFeedId(String authorFeedId) {
        this.authorFeedId = authorFeedId;
    }
}
