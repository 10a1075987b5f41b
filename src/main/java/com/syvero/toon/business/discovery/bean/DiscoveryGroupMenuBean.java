/*
 * Four strings with plain getters and setters and no checks, so each field stays null until set;
 * the redirect target is stored as given.
 */
package com.syvero.toon.business.discovery.bean;

/**
 * 群组发现页的分类菜单项
 */
public class DiscoveryGroupMenuBean {
    private String appId;
    private String name;
    private String picUrl;
    private String redirectTarget;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }
}
