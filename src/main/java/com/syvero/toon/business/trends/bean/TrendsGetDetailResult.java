/*
 * Holds one post's detail answer: its body, counts, read-receipt data, location, owning card, time
 * and the viewer's like state. Primitive and boxed types are mixed, which decides what an absent
 * field looks like. The int fields status, likeCount, commentCount and likeStatus read 0 when
 * absent. The Integer and Long fields read null, so reading them into a primitive without a check
 * throws.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer the server gives to the trends get detail call.
 */
public class TrendsGetDetailResult implements Serializable {

    /**
     * detailContent (a String) and detailContentList (a list of ContentBean) are separate fields,
     * and neither setter fills the other.
     */
    private String detailContent;
    private List<ContentBean> detailContentList;
    private int status;
    private int likeCount;
    private int commentCount;
    /**
     * readReceiptCount and readReceiptStatus are nullable Integer values, whereas
     * TrendsAddContentInput sends readReceiptStatus as a primitive int.
     */
    private Integer readReceiptCount;
    /**
     * diffusionCount is a String even though the name suggests a count, so any arithmetic needs a
     * parse first, for example Integer.parseInt.
     */
    private String diffusionCount;
    private String location;
    private Integer readReceiptStatus;
    private String feedId;
    /**
     * createTime is a nullable Long, while TrendsMessageUnreadListItem holds createTime as a
     * String.
     */
    private Long createTime;
    private int likeStatus;
    private String rssId;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getReadReceiptCount() {
        return readReceiptCount;
    }

    public void setReadReceiptCount(Integer readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
    }

    public String getDiffusionCount() {
        return diffusionCount;
    }

    public void setDiffusionCount(String diffusionCount) {
        this.diffusionCount = diffusionCount;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(Integer readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }
}
