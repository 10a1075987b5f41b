/*
 * Holds one headline of the scrolling ticker: an id, the title to show and the url to open. It is
 * Serializable, so a list of these can pass through an Intent.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 首页滚动头条的一条：标题和链接
 */
public class ScrollContentBean implements java.io.Serializable {
    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
