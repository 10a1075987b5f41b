/*
 * Collects the eight string fields of a share request. Each field is set and read on its own with
 * no checks, so any subset may stay null and the order of setter calls does not matter.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the share call.
 */
public class ShareInput implements Serializable {

    private String feedId;
    private String commentContent;
    /**
     * rssId is a String here, as in PraiseInput, TrendsLikeInput and TrendsDeleteInput, so a value
     * taken from one of those can be passed across without conversion.
     */
    private String rssId;
    private String appId;
    private String linkUrl;
    private String text;
    /**
     * icon and title have the same names and String type as the fields of
     * TrendsHomePageShareContent, so those values can be copied here directly.
     */
    private String icon;
    private String title;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
