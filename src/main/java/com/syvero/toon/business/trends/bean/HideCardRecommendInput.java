/*
 * Request data naming a feed and the card not-recommend status to apply to it, with a toString
 * that prints both fields.
 */
package com.syvero.toon.business.trends.bean;

public class HideCardRecommendInput {

    private String feedId;
    private String cardNotRecommendStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardNotRecommendStatus() {
        return cardNotRecommendStatus;
    }

    public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
        this.cardNotRecommendStatus = cardNotRecommendStatus;
    }

    /**
     * Prints each field inside single quotes, so a field that was never set shows as feedId='null'
     * in logs.
     */
    @Override
    public String toString() {
        return "HideCardRecommendInput{" +
                "feedId='" + feedId + '\'' +
                ", cardNotRecommendStatus='" + cardNotRecommendStatus + '\'' +
                '}';
    }
}
