/*
 * Holds one row of the trends table as 25 nullable fields, in the same order as the columns
 * TrendsDao creates, binds and reads. TrendsDao builds instances through the full constructor when
 * loading, or refills them through the setters, and reads them through the getters when saving. An
 * object made with the no-argument constructor has every field null, and each null field is stored
 * as SQL NULL.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "trends".
 */
public class Trends implements java.io.Serializable {

    /**
     * Primary key; stays null until an insert, after which TrendsDao sets it to the row ID SQLite
     * assigned.
     */
    private Long trendsId;
    /**
     * String fields map to TEXT columns; only null is stored as NULL, while any other string, even
     * one that looks like a number, is kept as text.
     */
    private String channelId;
    private String rssId;
    /**
     * from and to map to the columns FROM and TO, which are SQL keywords and must be double-quoted
     * in any hand-written SQL.
     */
    private String from;
    private String to;
    /**
     * Integer fields are stored in INTEGER columns and read back with getInt, so they keep their
     * 32-bit range.
     */
    private Integer showType;
    private Integer srcType;
    /**
     * createTime and lastUpdateTime are Long and are read back with getLong, keeping the full
     * 64-bit range of SQLite INTEGER.
     */
    private Long createTime;
    private Integer commentCount;
    private Integer likeCount;
    private Integer likeStatus;
    private Long lastUpdateTime;
    private String commentContent;
    private String rssContent;
    private Integer rssStatus;
    private String linkUrl;
    private Integer shareCount;
    private String appId;
    private String authorId;
    private String location;
    private Integer permissionType;
    private Integer readReceiptCount;
    private String readReceiptStatus;
    /**
     * reserved1 and reserved2 are ordinary nullable text columns at ordinals 23 and 24, the last
     * two positions in every bind and read.
     */
    private String reserved1;
    private String reserved2;

    /**
     * Leaves every field null, including trendsId, so inserting such an object gets a new key and
     * NULL in all other columns.
     */
    public Trends() {
    }

    /**
     * Argument order is column order 0 to 24, and TrendsDao.readEntity passes cursor values
     * positionally. Reordering parameters, especially adjacent ones of the same type such as from
     * and to, would misplace data without any compile error.
     */
    public Trends(Long trendsId, String channelId, String rssId, String from, String to, Integer showType, Integer srcType, Long createTime, Integer commentCount, Integer likeCount, Integer likeStatus, Long lastUpdateTime, String commentContent, String rssContent, Integer rssStatus, String linkUrl, Integer shareCount, String appId, String authorId, String location, Integer permissionType, Integer readReceiptCount, String readReceiptStatus, String reserved1, String reserved2) {
        this.trendsId = trendsId;
        this.channelId = channelId;
        this.rssId = rssId;
        this.from = from;
        this.to = to;
        this.showType = showType;
        this.srcType = srcType;
        this.createTime = createTime;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
        this.likeStatus = likeStatus;
        this.lastUpdateTime = lastUpdateTime;
        this.commentContent = commentContent;
        this.rssContent = rssContent;
        this.rssStatus = rssStatus;
        this.linkUrl = linkUrl;
        this.shareCount = shareCount;
        this.appId = appId;
        this.authorId = authorId;
        this.location = location;
        this.permissionType = permissionType;
        this.readReceiptCount = readReceiptCount;
        this.readReceiptStatus = readReceiptStatus;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }

    /**
     * A null result is what TrendsDao.hasKey treats as an object not yet stored.
     */
    public Long getTrendsId() {
        return trendsId;
    }

    /**
     * Also called by TrendsDao.updateKeyAfterInsert with the row ID of a fresh insert.
     */
    public void setTrendsId(Long trendsId) {
        this.trendsId = trendsId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public Integer getSrcType() {
        return srcType;
    }

    public void setSrcType(Integer srcType) {
        this.srcType = srcType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Integer likeStatus) {
        this.likeStatus = likeStatus;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getRssContent() {
        return rssContent;
    }

    public void setRssContent(String rssContent) {
        this.rssContent = rssContent;
    }

    public Integer getRssStatus() {
        return rssStatus;
    }

    public void setRssStatus(Integer rssStatus) {
        this.rssStatus = rssStatus;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public Integer getReadReceiptCount() {
        return readReceiptCount;
    }

    public void setReadReceiptCount(Integer readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
    }

    public String getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(String readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

}
