/*
 * Serializable holder for a single header app entry made of an icon, a URL and an id, each a plain
 * string stored and returned by its accessors with no checks or defaults.
 */
package com.syvero.toon.business.homepageround.bean;

import java.io.Serializable;

public class HeaderAppBean implements Serializable{
    private String appIcon;
    private String appUrl;
    private String appId;

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
