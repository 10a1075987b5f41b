/*
 * Holds one entry of the app library as read from the new app list: an app when appType is "1", or
 * else a group whose apps sit in infoList. Being Serializable lets OpenAppAssist put a group into
 * the app library intent, so nested groups open one level at a time.
 */
package com.syvero.toon.hybrid.apps.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the app library (read with gson from the plugin service's new app list): an app (appType "1")
 * or a group of apps (any other type) whose apps are in infoList.
 */
public class AppLibraryBean implements Serializable {

    private long appId;
    private String appName;
    private String appIcon;
    private String appUrl;
    private String appType;
    private String appDesc;
    /**
     * Same type as the entry itself, so groups may nest to any depth; the list goes along when the
     * bean is serialized into an intent.
     */
    private List<AppLibraryBean> infoList;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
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

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public List<AppLibraryBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<AppLibraryBean> infoList) {
        this.infoList = infoList;
    }
}
