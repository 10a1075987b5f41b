/*
 * Holds one app entry with appId, appUrl, appName, appIcon and appOpen.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "toon app" (read with gson).
 */
public class TNPToonAppOutput implements Serializable {

    /**
     * Boxed Long, so it is null when absent, and it needs converting to text for
     * TNPRemoveToonAppByIdInput.
     */
    private Long appId;
    private String appUrl;
    private String appName;
    private String appIcon;
    /**
     * Kept as text, not a boolean or number, so callers compare strings.
     */
    private String appOpen;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

}
