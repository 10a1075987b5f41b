/*
 * Holds four text values for one request behind plain getters and setters; nothing is checked or
 * derived, so each value stays null until its setter runs and any string, empty included, is kept
 * exactly as given.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "update toon app".
 */
public class TNPUpdateToonAppInput implements Serializable {

    private String appId;
    private String appIcon;
    private String appName;
    private String appOpen;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppOpen() {
        return appOpen;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

}
