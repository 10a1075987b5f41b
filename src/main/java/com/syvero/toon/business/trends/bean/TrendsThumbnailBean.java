/*
 * Holds the picture count and the thumbnail list as two independent fields.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of a social post as its list shows them: how many there are and their thumbnails.
 */
public class TrendsThumbnailBean implements Serializable {

    /**
     * Nothing ties imgCount to imgList.size(). For example, imgCount can be 9 while imgList holds
     * 3 items.
     */
    private int imgCount;
    private List<TrendsThumbnailBeanItem> imgList;

    public List<TrendsThumbnailBeanItem> getImgList() {
        return imgList;
    }

    public void setImgList(List<TrendsThumbnailBeanItem> imgList) {
        this.imgList = imgList;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }
}
