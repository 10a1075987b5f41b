/*
 * Plain serializable holder: every field starts null and changes only through its setter, with no
 * checks, so an empty or null id is passed on as given. Being Serializable, it and subclasses such
 * as the card feed can travel in intent extras.
 */
package com.syvero.toon.router.provider.feed;

import java.io.Serializable;

/**
 * A card (feed) as modules hand it to each other through the router: its id, title, subtitle,
 * avatar and tag.
 */
public class TNPFeed implements Serializable {
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    private String tag;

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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
