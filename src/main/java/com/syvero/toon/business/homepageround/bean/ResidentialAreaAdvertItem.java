/*
 * Pairs an image address in src with a link url to open on tap; both are plain strings kept as
 * given.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区门户的广告图
 */
public class ResidentialAreaAdvertItem {
    private String src;
    private String url;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
