/*
 * The three values needed to open one shared link: the author card's id, the link and the app id,
 * matching the authorFeedId, linkUrl and appId parameters of
 * IMyFocusAndShareProvider.openReadShareActivity.
 */
package com.syvero.toon.business.myfocusandshare.bean;

import java.io.Serializable;

/**
 * Data of one my circle rss item, as the server sends it and the screens show it.
 */
public class MyCircleRssItem implements Serializable {

    private String authorFeedId;
    private String linkUrl;
    private String appId;

    public String getAuthorFeedId() {
        return authorFeedId;
    }

    public void setAuthorFeedId(String authorFeedId) {
        this.authorFeedId = authorFeedId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
