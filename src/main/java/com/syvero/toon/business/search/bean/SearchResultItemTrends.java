/*
 * Search result row for a trend post. It carries the post's ids, its text as lists of strings, the
 * author and access cards, the creation time, and how it opens. The feed field can hold the
 * author's card; it is the TNPFeed from common.toontnp.feed, not the router provider's class with
 * the same name.
 */
package com.syvero.toon.business.search.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 动态搜索结果：内容、作者名片、发布时间和打开方式
 */
public class SearchResultItemTrends extends SearchResultItemBaseType {
    private String id;
    private String appId;
    /**
     * Text kept as a list of strings, not one string; title below is stored the same way.
     */
    private List<String> content;
    private List<String> title;
    /**
     * Kept apart from authorFeedId, so the access card and the author card can differ.
     */
    private String accessfeedId;
    private String authorFeedId;
    /**
     * Kept as a raw long; formatting it for display is left to whoever shows the row.
     */
    private long createTime;
    private String linkUrl;
    private String showType;
    /**
     * Starts null unless a setter or the parser fills it.
     */
    private TNPFeed feed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getAccessfeedId() {
        return accessfeedId;
    }

    public void setAccessfeedId(String accessfeedId) {
        this.accessfeedId = accessfeedId;
    }

    public String getAuthorFeedId() {
        return authorFeedId;
    }

    public void setAuthorFeedId(String authorFeedId) {
        this.authorFeedId = authorFeedId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public List<String> getTitle() {
        return title;
    }

    public void setTitle(List<String> title) {
        this.title = title;
    }
}
