/*
 * Holds only an avatar id. A gson read leaves it null when the JSON lacks that key, and gson skips
 * any other keys the JSON has.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * A recommendation list bean as the Toon services describe it (read and written with gson).
 */
public class TNPRecommendationListBean implements Serializable {

    private String avatarId;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

}
