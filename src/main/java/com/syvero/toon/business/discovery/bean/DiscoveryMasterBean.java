/*
 * Carries one master item of the discovery home as six string fields with plain getters and
 * setters. Nothing is checked, so unset fields stay null. The view receives these lists through
 * DiscoveryHomeContract.View.updateListView, which names the parameter masterBeens.
 */
package com.syvero.toon.business.discovery.bean;

/**
 * 发现页“发现大师”的一项
 */
public class DiscoveryMasterBean {
    private String appId;
    /**
     * feedId is kept beside appId, but this class does not link the two, and either may be null.
     */
    private String feedId;
    private String name;
    private String picUrl;
    private String tag;
    private String redirectTarget;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }
}
