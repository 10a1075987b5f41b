package com.syvero.toon.common.dto.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "available activities of feed" (read with gson).
 */
public class TNPAvailableActivitiesOfFeedResult implements Serializable {

    private String appId;
    private String url;
    private String image;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
