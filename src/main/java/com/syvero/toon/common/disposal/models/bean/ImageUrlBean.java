/*
 * Carries one image as a Serializable, so it can pass between screens. locationUrl is the file on
 * the device, httpUrl is its address once uploaded, and width and height are its size. Both sizes
 * stay 0 and both addresses stay null until set.
 */
package com.syvero.toon.common.disposal.models.bean;

import java.io.Serializable;

/**
 * An image of a post or a photo: its local path, its address once uploaded, and its size.
 */
public class ImageUrlBean implements Serializable {

    private String locationUrl;
    private String httpUrl;
    private int width;
    private int height;

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
