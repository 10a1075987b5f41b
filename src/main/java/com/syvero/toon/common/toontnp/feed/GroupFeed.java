package com.syvero.toon.common.toontnp.feed;

/**
 * Bean of the Toon services (gson): GroupFeed.
 */
public class GroupFeed {

    private String cardFeedId;
    private String feedId;
    private String type;
    private String isDel;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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
