/*
 * Carries the recommendation and permission status strings for one feed, keyed by feedId, together
 * with an update time. Every field is a String, so the status codes and the time pass through as
 * text and are never parsed here.
 */
package com.syvero.toon.business.trends.bean;

public class GetTrendsStatusBean {

    /**
     * Held as text beside the group-level status. Nothing in this class converts or checks it, so
     * any value a caller sets is returned as is.
     */
    private String cardNotRecommendStatus;
    private String feedId;
    private String groupNotRecommendStatus;
    private String notAllowStatus;
    private String updateTime;

    public String getCardNotRecommendStatus() {
        return cardNotRecommendStatus;
    }

    public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
        this.cardNotRecommendStatus = cardNotRecommendStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupNotRecommendStatus() {
        return groupNotRecommendStatus;
    }

    public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
        this.groupNotRecommendStatus = groupNotRecommendStatus;
    }

    public String getNotAllowStatus() {
        return notAllowStatus;
    }

    public void setNotAllowStatus(String notAllowStatus) {
        this.notAllowStatus = notAllowStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
