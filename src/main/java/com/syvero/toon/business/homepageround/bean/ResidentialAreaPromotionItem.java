/*
 * Describes one promotion card: the image address in src, a title and subtitle for its text, and
 * the url to open. Every field is a plain string stored without checks.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区优惠活动的一项
 */
public class ResidentialAreaPromotionItem {
    private String src;
    private String title;
    private String subtitle;
    private String url;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
