/*
 * Builds the add-content request. The post body is a list of ContentBean, plus visibility,
 * read-receipt, cloud and location settings and the cards that visibility applies to. The setters
 * store references, so nothing is copied or checked.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body the app sends for the trends add content call.
 */
public class TrendsAddContentInput implements Serializable {

    private String feedId;
    /**
     * The setter keeps the caller's own list, so adding to that list after the call changes what
     * this object sends.
     */
    private List<ContentBean> detailContent;
    /**
     * permissionType is a boxed Integer, so it can be left null. readReceiptStatus and cloudType
     * are primitives that read 0 when never set.
     */
    private Integer permissionType;
    private int readReceiptStatus;
    private int cloudType;
    private String location;
    /** the cards the post is shown to or hidden from, by permissionType */
    private List<String> feedIdList;

    /**
     * Returns the same list object that was passed to setFeedIdList, or null if the setter was
     * never called.
     */
    public List<String> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public List<ContentBean> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<ContentBean> detailContent) {
        this.detailContent = detailContent;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public int getReadReceiptStatus() {
        return readReceiptStatus;
    }

    public void setReadReceiptStatus(int readReceiptStatus) {
        this.readReceiptStatus = readReceiptStatus;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
