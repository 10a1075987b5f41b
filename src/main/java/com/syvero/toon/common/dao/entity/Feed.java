package com.syvero.toon.common.dao.entity;

/**
 * Row of table "feed".
 */
public class Feed {

    private Long id;
    private String feedId;
    private String title;
    private String tag;
    private String socialLevel;
    private String serviceLevel;

    public Feed() {
    }

    public Feed(Long id, String feedId, String title, String tag, String socialLevel, String serviceLevel) {
        this.id = id;
        this.feedId = feedId;
        this.title = title;
        this.tag = tag;
        this.socialLevel = socialLevel;
        this.serviceLevel = serviceLevel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

}
