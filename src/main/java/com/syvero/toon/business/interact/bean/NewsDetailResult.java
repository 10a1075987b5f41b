/*
 * Holds the detail of one news entry as returned by the server: its id, creation time and status,
 * its body both as a list of content blocks and as a single string, and a list of NewsBean
 * entries. All fields are plain references set through void setters.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.NewsBean;

import java.util.List;

public class NewsDetailResult {
    private List<ContentBean> detailContentList;
    /**
     * Boxed Long, so an unset time is null and unboxing it into a long throws
     * NullPointerException; check for null first.
     */
    private Long createTime;
    private String detailContent;
    private String newsId;
    /**
     * Boxed Integer; null means no status was set, so null-check or compare with equals before
     * unboxing.
     */
    private Integer status;
    private List<NewsBean> newsList;


    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public void setDetailContentList(List<ContentBean> detailContentList) {
        this.detailContentList = detailContentList;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        this.newsList = newsList;
    }
}
