package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one news bean, as the server sends it and the screens show it.
 */
public class NewsBean implements Serializable {

    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
