/*
 * Holds one image entry as three strings, img, thumbnail2 and thumbnail4, matching the field note
 * below. Values are stored and returned unchanged, and each can stay null until it is set.
 */
package com.syvero.toon.business.trends.bean;

public class TrendsThumbnailBeanItem {

    /**
     * img : string
     * thumbnail2 : string
     * thumbnail4: string
     */

    private String img;
    private String thumbnail2;
    private String thumbnail4;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getThumbnail2() {
        return thumbnail2;
    }

    public void setThumbnail2(String thumbnail2) {
        this.thumbnail2 = thumbnail2;
    }

    public String getThumbnail4() {
        return thumbnail4;
    }

    public void setThumbnail4(String thumbnail4) {
        this.thumbnail4 = thumbnail4;
    }
}
