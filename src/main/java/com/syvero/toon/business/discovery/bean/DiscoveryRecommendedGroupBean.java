/*
 * Carries one recommended group of the discovery home: its ids, name, member count, picture and
 * tap target. The view receives a list of these, together with a title, through
 * DiscoveryHomeContract.View.updateGroupView.
 */
package com.syvero.toon.business.discovery.bean;

/**
 * 发现页推荐群组的一项
 */
public class DiscoveryRecommendedGroupBean {
    private String appId;
    private String feedId;
    private String groupName;
    /**
     * This is an int, so an unset count reads as 0. The string fields beside it stay null until
     * they are set.
     */
    private int groupNum;
    private String picUrl;
    private String redirectTarget;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }

    public void setRedirectTarget(String redirectTarget) {
        this.redirectTarget = redirectTarget;
    }
}
