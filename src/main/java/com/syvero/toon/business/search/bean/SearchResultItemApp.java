/*
 * Search result row for an app: its id, title, picture and link, plus the type and grouping fields
 * from the base row.
 */
package com.syvero.toon.business.search.bean;

/**
 * 应用搜索结果
 */
public class SearchResultItemApp extends SearchResultItemBaseType {
    private String appid;
    private String title;
    /**
     * The underscore in picture_url and link_url is kept as it stands in the accessor names too.
     */
    private String picture_url;
    private String link_url;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
