/*
 * Collects the values for a join application, namely cardFeedId, enrollType, cardUserId, feedId
 * and cardName, each a plain get/set pair with no checks.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "apply join group".
 */
public class TNPApplyJoinGroupInputForm implements Serializable {

    private String cardFeedId;
    /**
     * A string here, while TNPGroupOutputForm reads enrollType as an int.
     */
    private String enrollType;
    /**
     * A primitive long, so it is 0 until set; TNPQuitJoinGroupInput keeps cardUserId as a String
     * instead.
     */
    private long cardUserId;
    private String feedId;
    private String cardName;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

}
