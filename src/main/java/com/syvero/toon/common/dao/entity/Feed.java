/*
 * Carries one feed record as a plain Serializable bean: a nullable Long id that serves as the
 * database key, plus fifteen further values with a getter and setter for each. All fifteen are
 * Strings except the Integer exchangeMode. FeedDao fills it through the sixteen-argument
 * constructor when reading a row and through the setters when refreshing one. It reads the values
 * back through the getters when binding a statement, and every field may be null.
 */
package com.syvero.toon.common.dao.entity;

/**
 * A card (feed) of the Toon world as the app keeps it: id, title, avatar, owner, levels.
 */
public class Feed implements java.io.Serializable {

    /**
     * Database key; stays null until an insert assigns a row id, after which FeedDao writes it
     * here.
     */
    private Long id;
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    private String version;
    private String sex;
    private String tag;
    private String birthday;
    private String serviceLevel;
    private String socialLevel;
    private String userId;
    /**
     * The only numeric value besides id; boxed so a NULL column can be kept as null instead of 0.
     */
    private Integer exchangeMode;
    /**
     * Kept as text rather than a number; no parsing happens anywhere in this class.
     */
    private String count;
    private String consumeLevel;
    private String comId;

    /**
     * Leaves every field null, including id, so an instance built this way has no key until one is
     * set or inserted.
     */
    public Feed() {
    }

    /**
     * Parameter order is the column order 0 to 15 used by FeedDao.readEntity; adding or moving a
     * field means changing both in the same way.
     */
    public Feed(Long id, String feedId, String title, String subtitle, String avatarId, String version, String sex, String tag, String birthday, String serviceLevel, String socialLevel, String userId, Integer exchangeMode, String count, String consumeLevel, String comId) {
        this.id = id;
        this.feedId = feedId;
        this.title = title;
        this.subtitle = subtitle;
        this.avatarId = avatarId;
        this.version = version;
        this.sex = sex;
        this.tag = tag;
        this.birthday = birthday;
        this.serviceLevel = serviceLevel;
        this.socialLevel = socialLevel;
        this.userId = userId;
        this.exchangeMode = exchangeMode;
        this.count = count;
        this.consumeLevel = consumeLevel;
        this.comId = comId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

}
