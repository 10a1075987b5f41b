/*
 * A plain holder of a feed, a tag and two level strings, each set and read through its own
 * accessor with no checks or defaults.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * The basic feed facts a frame keeps locally (see SavedatatolocalPresenter): the feed, its tag and levels.
 */
public class BasicFeedInfoBean {

    /**
     * The feed itself; it stays null until set.
     */
    private TNPFeed tf;
    private String tag;
    /**
     * The level is kept as text, exactly as given.
     */
    private String socialLevel;
    private String serviceLevel;

    public TNPFeed getTf() {
        return tf;
    }

    public void setTf(TNPFeed tf) {
        this.tf = tf;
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
