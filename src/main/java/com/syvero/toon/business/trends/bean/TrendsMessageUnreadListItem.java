package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends message unread list item, as the server sends it and the screens show it.
 */
public class TrendsMessageUnreadListItem implements Serializable {

    private String createTime;
    private String rssIcon;
    private String showType;
    private String feed;
    private String content;
    private String sendFeedId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRssIcon() {
        return rssIcon;
    }

    public void setRssIcon(String rssIcon) {
        this.rssIcon = rssIcon;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendFeedId() {
        return sendFeedId;
    }

    public void setSendFeedId(String sendFeedId) {
        this.sendFeedId = sendFeedId;
    }
}
