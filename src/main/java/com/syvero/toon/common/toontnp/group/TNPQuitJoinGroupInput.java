package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPQuitJoinGroupInput.
 */
public class TNPQuitJoinGroupInput {

    private String cardFeedId;
    private String cardName;
    private String cardUserId;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }

}
