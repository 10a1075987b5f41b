/*
 * Carries feedId and cardFeedId together with two image values, groupLogo and groupBlackImg; all
 * four are plain strings with no checks.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "update group".
 */
public class TNPUpdateGroupInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    /**
     * Each image value is kept as the given text; nothing checks its form.
     */
    private String groupLogo;
    private String groupBlackImg;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

}
