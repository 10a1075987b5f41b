/*
 * Request data that sets a feed's card not-recommend status. It has the same two string fields and
 * the same toString format as HideCardRecommendInput.
 */
package com.syvero.toon.business.trends.bean;

public class UpdateCardNotRecomendStatusInput {

    /**
     * feedId : 折叠名片id
     * cardNotRecommendStatus : 1:不推荐或者 0被取消不推荐
     */

    private String feedId;
    /**
     * Kept as a String, so the 1 or 0 described above is passed as "1" or "0".
     */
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

    @Override
    public String toString() {
        return "UpdateCardNotRecomendStatusInput{" +
                "feedId='" + feedId + '\'' +
                ", cardNotRecommendStatus='" + cardNotRecommendStatus + '\'' +
                '}';
    }
}
