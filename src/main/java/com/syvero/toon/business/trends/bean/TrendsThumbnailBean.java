package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends thumbnail bean, as the server sends it and the screens show it.
 */
public class TrendsThumbnailBean implements Serializable {

    private int imgCount;

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }
}
