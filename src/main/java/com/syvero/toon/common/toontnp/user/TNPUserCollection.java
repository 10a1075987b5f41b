/*
 * Holds four strings for one collected item through plain getters and setters; no method reads or
 * checks them, so each stays null until set and is returned exactly as stored.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * A user collection as the Toon services describe it (read and written with gson).
 */
public class TNPUserCollection implements Serializable {

    /**
     * feedId and avatarId are kept as opaque text; nothing here parses or joins them.
     */
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

}
