/*
 * Used as the argument of SettingImageContract.Presenter.dealData, and Serializable so it can
 * travel in an Intent. Every field starts at its Java default and is set one at a time through its
 * setter.
 */
package com.syvero.toon.business.frame.bean;

import java.io.Serializable;

/**
 * What the set-image screen is opened with: whose avatar or background (TYPE) is changed, its current
 * url, and whether the new image is saved to the service (UPDATE) or only handed back.
 */
public class SettingImageBean implements Serializable {

    /** The image is the avatar. */
    public static final int TYPE_AVATAR = 0;
    /** The image is the background. */
    public static final int TYPE_BACKGROUND = 1;

    private String feedId;
    private String cardFeedId;
    /**
     * Starts at 0, which equals TYPE_AVATAR, so a bean whose type is never set stands for the
     * avatar.
     */
    private int type;
    private String url;
    /**
     * Starts false, so the image is only handed back unless setUpdate(true) is called.
     */
    private boolean update;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
