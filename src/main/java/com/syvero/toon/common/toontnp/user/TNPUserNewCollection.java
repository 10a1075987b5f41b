/*
 * Describes one collected object as a flat bean of sixteen strings plus one nested
 * TrendsHomePageListItem; every member is a plain getter and setter pair, so nothing is validated,
 * derived or kept consistent between fields, and each stays null until set.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * A user new collection as the Toon services describe it (read and written with gson).
 */
public class TNPUserNewCollection implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the field set; adding or
     * renaming a field changes it and objects serialized earlier then fail to deserialize.
     */
    private String collectId;
    private String objectType;
    /**
     * The only non-string field; under Java serialization it must itself be Serializable, or
     * writing a collection that holds one throws NotSerializableException. The setter stores the
     * reference it is given.
     */
    private com.syvero.toon.business.trends.bean.TrendsHomePageListItem trendsHomePageListItem;
    /**
     * visitFeedid and feedId are separate values; nothing here copies one to the other or compares
     * them.
     */
    private String visitFeedid;
    private String feedId;
    private String content;
    private String objectId;
    private String title;
    private String subtitle;
    private String avatarId;
    /**
     * createTime and birthday are raw strings; nothing parses them, so their format is whatever
     * the setter received.
     */
    private String createTime;
    private String tag;
    /**
     * version, serviceLevel and socialLevel are text too, so any numeric ordering on them needs
     * parsing by the reader.
     */
    private String version;
    private String sex;
    private String birthday;
    private String serviceLevel;
    private String socialLevel;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public com.syvero.toon.business.trends.bean.TrendsHomePageListItem getTrendsHomePageListItem() {
        return trendsHomePageListItem;
    }

    public void setTrendsHomePageListItem(com.syvero.toon.business.trends.bean.TrendsHomePageListItem trendsHomePageListItem) {
        this.trendsHomePageListItem = trendsHomePageListItem;
    }

    public String getVisitFeedid() {
        return visitFeedid;
    }

    public void setVisitFeedid(String visitFeedid) {
        this.visitFeedid = visitFeedid;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

}
