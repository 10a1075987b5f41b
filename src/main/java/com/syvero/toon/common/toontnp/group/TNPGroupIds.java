/*
 * Links a groupFeedId to a cardFeedId with an isDel value; TNPMyCreateGroups lists these for
 * created and joined groups.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * A group ids as the Toon services describe it (read and written with gson).
 */
public class TNPGroupIds implements Serializable {

    private String groupFeedId;
    private String cardFeedId;
    /**
     * Text like GroupFeed's isDel, not a boolean, and null when absent.
     */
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
