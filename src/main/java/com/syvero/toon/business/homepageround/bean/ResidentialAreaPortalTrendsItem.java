/*
 * Holds one news line at the portal's head: the title shown and the url opened on tap.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区门户头部的一条动态
 */
public class ResidentialAreaPortalTrendsItem {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
