/*
 * Holds the id, title and image url of one news item, with plain getters and setters; all three
 * are null until set.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * A news related to the one read, as the list under a news detail shows it (its id opens it).
 */
public class NewsBean implements Serializable {

    private String newsId;
    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
