/*
 * Pairs cardFeedId, cardName and userId each with a counterpart carrying the new prefix, and adds
 * feedId on its own. All seven are plain strings with no checks, so nothing stops an old and a new
 * value from being equal or null.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "exchange group owner".
 */
public class TNPExchangeGroupOwnerInput implements Serializable {

    private String cardFeedId;
    private String cardName;
    private String userId;
    /**
     * Setting these without the matching unprefixed fields leaves those null; the bean pairs
     * nothing up itself.
     */
    private String newCardFeedId;
    private String newUserId;
    private String newCardName;
    /**
     * The only field with no new counterpart.
     */
    private String feedId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewCardFeedId() {
        return newCardFeedId;
    }

    public void setNewCardFeedId(String newCardFeedId) {
        this.newCardFeedId = newCardFeedId;
    }

    public String getNewUserId() {
        return newUserId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public String getNewCardName() {
        return newCardName;
    }

    public void setNewCardName(String newCardName) {
        this.newCardName = newCardName;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
