package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends share content call.
 */
public class TrendsShareContentOutput implements Serializable {

    private String sharerFeedId;
    private String trendsId;
    private String rssId;
    private int status;
    private String rssContent;
    private String commentContent;
    private String createTime;
    private int likeStatus;
    private String likeCount;
    private int commentCount;
    private String linkUrl;
    private String authorFeedId;

    public String getSharerFeedId() {
        return sharerFeedId;
    }

    public void setSharerFeedId(String sharerFeedId) {
        this.sharerFeedId = sharerFeedId;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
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
