/*
 * Holds one card as the get-list-card answer gives it: three status-like numbers, location texts,
 * profile texts, the self-introduction labels and the feed id. Gson fills it through its fields,
 * and callers read it through plain getters and setters. clone gives a field-by-field copy that
 * callers may edit without touching the original's own fields.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the Toon service request "get list card" (read with gson).
 */
public class TNPGetListCardResult implements Serializable, Cloneable {

    /**
     * status, joinMethod and lbsStatus are boxed, so a key missing from the answer stays null
     * instead of reading as 0. Callers that unbox them must check for null first.
     */
    private Integer status;
    private Integer joinMethod;
    private Integer lbsStatus;
    /**
     * Location comes as two separate texts, a detail and a coordinate; nothing here parses them,
     * so their format is whatever the answer sends.
     */
    private String locationDetail;
    private String locationCoordinate;
    private String adcodes;
    private String title;
    private String subtitle;
    private String avatarId;
    private String backgroundId;
    /**
     * sex is text here, while TNPUpdateCardInput sends it as an Integer, so a value taken from
     * this card must be converted before it goes into an update.
     */
    private String sex;
    private String birthday;
    private String school;
    private String occupation;
    private String interest;
    private String introduce;
    private String livePlace;
    private String birthPlace;
    /**
     * fieldList is a single string, not a list; any structure inside it is left to the caller to
     * parse.
     */
    private String fieldList;
    private String cardNumber;
    /**
     * Stays null when the answer has no labels. The same label type is sent back through
     * TNPUpdateCardInput.setUserCardSelfIntrolLabelList.
     */
    private List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList;
    private String feedId;
    private String bloodType;
    private String professional;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(Integer joinMethod) {
        this.joinMethod = joinMethod;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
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

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getFieldList() {
        return fieldList;
    }

    public void setFieldList(String fieldList) {
        this.fieldList = fieldList;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this card and
     * any clone made from it.
     */
    public List<TNPUserCardSelfIntrolLabel> getUserCardSelfIntrolLabelList() {
        return userCardSelfIntrolLabelList;
    }

    public void setUserCardSelfIntrolLabelList(List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList) {
        this.userCardSelfIntrolLabelList = userCardSelfIntrolLabelList;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }


    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    /** A copy of this card (its fields shared, they are values or replaced whole when edited). */
    @Override
    public Object clone() {
        // Object.clone cannot throw here because the class implements Cloneable, so the catch
        // never runs; the AssertionError only satisfies the checked exception.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
