/*
 * Carries cardFeedId, cardName and cardUserId as plain strings with no checks.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "quit join group".
 */
public class TNPQuitJoinGroupInput implements Serializable {

    private String cardFeedId;
    private String cardName;
    /**
     * A String here, while TNPApplyJoinGroupInputForm holds cardUserId as a long, so moving a
     * value between them needs conversion.
     */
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
