package com.syvero.toon.common.dto.plugin;

/**
 * Bean of the Toon services (gson): TNPAvailableActivitiesOfFeedResult.
 */
public class TNPAvailableActivitiesOfFeedResult {

    private String appId;
    private String url;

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

}
