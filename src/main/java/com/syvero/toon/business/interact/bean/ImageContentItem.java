/*
 * One media entry: an image address, a text, a link address and the image size. Width and height
 * are strings, so a caller must parse them before any layout math and handle null or non-numeric
 * values.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Data of one image content item, as the server sends it and the screens show it.
 */
public class ImageContentItem implements Serializable {

    /**
     * Stored as received; nothing here checks that it is set.
     */
    private String imageUrl;
    private String text;
    private String linkUrl;
    private String imageWidth;
    private String imageHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }
}
