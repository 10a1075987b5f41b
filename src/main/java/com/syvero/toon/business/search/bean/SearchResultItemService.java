/*
 * Search result row for a service: its title, summary, picture and link, plus the fields of the
 * base row.
 */
package com.syvero.toon.business.search.bean;

/**
 * 服务搜索结果
 */
public class SearchResultItemService extends SearchResultItemBaseType {
    /**
     * Title, picture and link match the app row, but this row adds a summary and has no app id.
     */
    private String title;
    private String summary;
    private String picture_url;
    private String link_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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
