/*
 * A gson bean of a staff card: card identifiers, person details kept as plain strings, and three
 * int codes.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * A staff card entity as the Toon services describe it (read and written with gson).
 */
public class StaffCardEntity implements Serializable {

    private String backgroundId;
    private String cardNo;
    private String comId;
    /**
     * An int here, unlike FeedEntity's String useStatus. gson still reads a quoted number such as
     * "1" as 1, but text that is not a number fails the parse.
     */
    private int useStatus;
    private int exchangeMode;
    private String feedId;
    private String avatar;
    private String name;
    private String department;
    /**
     * The same string-only rule as in OrgCardEntity: an array or object under this key fails the
     * parse.
     */
    private String fieldList;
    /**
     * Dates stay as the text the service sent; nothing here parses or checks them.
     */
    private String birthday;
    /**
     * Like the other int fields, it defaults to 0 when the key is absent, so a missing value reads
     * the same as 0.
     */
    private int sex;
    private String joinDate;
    private String honor;
    private String school;

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFieldList() {
        return fieldList;
    }

    public void setFieldList(String fieldList) {
        this.fieldList = fieldList;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

}
