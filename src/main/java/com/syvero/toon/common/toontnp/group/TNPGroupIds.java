package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGroupIds.
 */
public class TNPGroupIds {

    private String groupFeedId;
    private String cardFeedId;
    private String isDel;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

}
