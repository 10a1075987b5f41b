/*
 * A plain row object for one auth_card_info record, filled and read by AuthCardInfoDao. Every
 * field is a boxed type, so null stands for SQL NULL in both directions. When binding, the DAO
 * skips the parameter for a null field. When reading, the DAO checks isNull and sets null.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "auth_card_info".
 */
public class AuthCardInfo implements java.io.Serializable {

    /**
     * Maps to _id, the INTEGER PRIMARY KEY. Left null before insert, it receives the row id that
     * the DAO writes back.
     */
    private Long id;
    private String userId;
    private String feedId;
    /**
     * This and the other Integer fields are bound with bindLong and read back with getInt.
     */
    private Integer panelType;
    private Integer useStatus;
    private Integer isDel;
    /**
     * Stored as INTEGER in CREATE_TIME and read with getLong, so the full long value survives.
     */
    private Long createTime;
    private String cardName;
    private String avatar;
    private String bkgImg;
    private String sex;
    private String birthday;
    private String toonNo;
    private Integer integral;

    public AuthCardInfo() {
    }

    /**
     * The argument order must follow the Properties ordinals 0 to 13, because readEntity passes
     * the cursor columns positionally. Swapping two parameters of the same type would silently
     * swap their values.
     */
    public AuthCardInfo(Long id, String userId, String feedId, Integer panelType, Integer useStatus, Integer isDel, Long createTime, String cardName, String avatar, String bkgImg, String sex, String birthday, String toonNo, Integer integral) {
        this.id = id;
        this.userId = userId;
        this.feedId = feedId;
        this.panelType = panelType;
        this.useStatus = useStatus;
        this.isDel = isDel;
        this.createTime = createTime;
        this.cardName = cardName;
        this.avatar = avatar;
        this.bkgImg = bkgImg;
        this.sex = sex;
        this.birthday = birthday;
        this.toonNo = toonNo;
        this.integral = integral;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getPanelType() {
        return panelType;
    }

    public void setPanelType(Integer panelType) {
        this.panelType = panelType;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBkgImg() {
        return bkgImg;
    }

    public void setBkgImg(String bkgImg) {
        this.bkgImg = bkgImg;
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

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

}
