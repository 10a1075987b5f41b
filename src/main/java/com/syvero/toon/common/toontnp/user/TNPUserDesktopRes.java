/*
 * Describes one desktop resource with five strings and an int status, each behind a plain getter
 * and setter; TNPUserGetDesktopSkinOutput carries a list of these.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * A user desktop res as the Toon services describe it (read and written with gson).
 */
public class TNPUserDesktopRes implements Serializable {

    private String name;
    private String title;
    /**
     * Both URLs are stored as raw strings; nothing here parses or checks them, so a malformed
     * value only fails where it is later used.
     */
    private String contextURL;
    private String thumbnailURL;
    /**
     * status is a primitive int, so an object never filled reports 0; no range is enforced.
     */
    private int status;
    private String resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContextURL() {
        return contextURL;
    }

    public void setContextURL(String contextURL) {
        this.contextURL = contextURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

}
