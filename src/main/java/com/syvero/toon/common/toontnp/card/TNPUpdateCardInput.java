package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * Input of the Toon service request "update card".
 */
public class TNPUpdateCardInput implements Serializable {

    private String feedId;
    private String avatarId;
    private String backgroundId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

}
