/*
 * Carries one service item of the discovery home as seven string fields with plain getters and
 * setters. Nothing is checked, so unset fields stay null. Lists of these reach the view through
 * DiscoveryHomeContract.View.updateListView.
 */
package com.syvero.toon.business.discovery.bean;

/**
 * 发现页优选服务的一项
 */
public class DiscoveryServiceBean {
    private String appId;
    private String name;
    private String picUrl;
    /**
     * Both prices are strings, so this class neither parses nor compares them. Each one is stored
     * exactly as the setter received it.
     */
    private String price;
    private String favorablePrice;
    private String tag;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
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
