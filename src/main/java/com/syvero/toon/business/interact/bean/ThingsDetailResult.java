/*
 * Detail of one thing: its text both as one string and as a list of ContentBean parts, the
 * author's feedId, a status, a creation time, like count and like status, and a location. status
 * and createTime are boxed and stay null when absent, while likeCount and likeStatus are
 * primitives that read 0 instead.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.trends.bean.ContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer the server gives to the things detail call.
 */
public class ThingsDetailResult implements Serializable {

    private String detailContent;
    private List<ContentBean> detailContentList;
    private String feedId;
    /**
     * Boxed, so unboxing an unset status into an int throws; compare with null first.
     */
    private Integer status;
    /**
     * Also boxed; check for null before turning it into a long or a date.
     */
    private Long createTime;
    private int likeCount;
    private int likeStatus;
    private String location;

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public List<ContentBean> getDetailContentList() {
        return detailContentList;
    }

    public void setDetailContentList(List<ContentBean> detailContentList) {
        this.detailContentList = detailContentList;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
