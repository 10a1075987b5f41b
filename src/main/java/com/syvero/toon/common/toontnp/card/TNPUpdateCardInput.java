package com.syvero.toon.common.toontnp.card;

/**
 * Bean of the Toon services (gson): TNPUpdateCardInput.
 */
public class TNPUpdateCardInput {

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
