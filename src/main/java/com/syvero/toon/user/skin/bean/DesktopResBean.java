/*
 * A serializable holder for one desktop skin's data. Every field, including the flags and the
 * type, is kept as a String, so callers compare by text, e.g. "2".equals(getResType()), and get
 * null for anything left unset.
 */
package com.syvero.toon.user.skin.bean;

import java.io.Serializable;

/**
 * One desktop skin: its name, title, picture and thumbnail, type ("2" a picture), id, status and whether it is the current one or deleted.
 */
public class DesktopResBean implements Serializable {

    private String resId;
    private String name;
    private String title;
    /**
     * The full picture's address; thumbnailURL holds the thumbnail's.
     */
    private String contextURL;
    private String thumbnailURL;
    private String status;
    private String resType;
    /**
     * isCurrent and isDelete are text flags; this class neither checks nor converts their values.
     */
    private String isCurrent;
    private String isDelete;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
