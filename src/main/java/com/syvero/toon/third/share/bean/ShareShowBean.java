/*
 * Serializable holder for a share title, a share type string and an integer image id, with plain
 * getters and setters and no checks.
 */
package com.syvero.toon.third.share.bean;

import java.io.Serializable;

public class ShareShowBean implements Serializable {
    private String shareTitle;
    private String shareType;
    /**
     * Reads 0 until set, while both strings read null.
     */
    private int shareImageId;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getShareImageId() {
        return shareImageId;
    }
    public void setShareImageId(int shareImageId) {
        this.shareImageId = shareImageId;
    }

    public String getShareType() {return shareType;}

    public void setShareType(String shareType) {this.shareType = shareType;}
}
