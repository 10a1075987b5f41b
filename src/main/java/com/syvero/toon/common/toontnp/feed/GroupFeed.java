/*
 * Adds cardFeedId, type and isDel to the inherited card fields, all as plain strings with no
 * checks or conversion.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * A group feed as the Toon services describe it (read and written with gson).
 */
public class GroupFeed extends TNPFeed {

    private String cardFeedId;
    private String type;
    /**
     * A String, not a boolean, so callers compare its text; it stays null when absent.
     */
    private String isDel;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

}
