/*
 * Holds a chosen contact's feed id, title and image URL as plain fields with getters and setters.
 * It is Serializable, so these three strings can be written and read back as one object.
 */
package com.syvero.toon.business.contact.bean;

import java.io.Serializable;

/**
 * A chosen contact as the choose-people screen hands it back: its feed, name and avatar.
 */
public class ContactHeadBean implements Serializable {

    private String feedId;
    private String title;
    private String imageUrl;

    /**
     * Leaves every field null until a setter fills it.
     */
    public ContactHeadBean() {
    }

    public ContactHeadBean(String feedId, String title, String imageUrl) {
        this.feedId = feedId;
        this.title = title;
        this.imageUrl = imageUrl;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
