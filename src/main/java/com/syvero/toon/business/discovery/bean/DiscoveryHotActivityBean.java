/*
 * Carries one activity item of the discovery home as six string fields with plain getters and
 * setters. No field is checked, so unset fields stay null. Lists of these reach the view through
 * DiscoveryHomeContract.View.updateListView.
 */
package com.syvero.toon.business.discovery.bean;

/**
 * 发现页热门活动的一项
 */
public class DiscoveryHotActivityBean {
    private String appId;
    private String name;
    private String picUrl;
    /**
     * The date and place are kept as text exactly as given. Nothing here parses them or checks
     * their format.
     */
    private String actDate;
    private String actPlace;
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

    public String getActDate() {
        return actDate;
    }

    public void setActDate(String actDate) {
        this.actDate = actDate;
    }

    public String getActPlace() {
        return actPlace;
    }

    public void setActPlace(String actPlace) {
        this.actPlace = actPlace;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }
}
