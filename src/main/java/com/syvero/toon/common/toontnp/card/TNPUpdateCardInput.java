/*
 * Collects the fields of a card edit before the update-card request sends them. Only feedId,
 * avatarId and backgroundId have getters; the other fields leave the object only through
 * field-based serialization such as gson's. Every field is an object type, so a field never set
 * stays null. ToonNetUtils.getSortParams then drops it, along with empty values, from the
 * parameter string.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;
import java.util.List;

/**
 * Input of the Toon service request "update card".
 */
public class TNPUpdateCardInput implements Serializable {

    private String feedId;
    private String avatarId;
    private String backgroundId;
    private String title;
    private String subtitle;
    private String birthday;
    /**
     * sex is an Integer here, unlike the text field of TNPGetListCardResult.
     */
    private Integer sex;
    private String livePlace;
    private String birthPlace;
    private String bloodType;
    private String occupation;
    private String professional;
    private String school;
    private String interest;
    /**
     * lbsStatus and joinMethod are boxed like in the card answer, so they can be copied across
     * without unboxing, and null survives the copy.
     */
    private Integer lbsStatus;
    private Integer joinMethod;
    private String locationCoordinate;
    private String locationDetail;
    /**
     * The request names this key dcodes while the card answer names its field adcodes, so copying
     * from one to the other must map the names.
     */
    private String dcodes;
    private String summary;
    /**
     * configFieldValueList is one string, so any object or list must be turned into text before it
     * is set.
     */
    private String configFieldValueList;
    /**
     * The labels are written as a JSON array; through getSortParams they become one parameter
     * whose value is that array's JSON text.
     */
    private List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public void setJoinMethod(Integer joinMethod) {
        this.joinMethod = joinMethod;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setDcodes(String dcodes) {
        this.dcodes = dcodes;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setConfigFieldValueList(String configFieldValueList) {
        this.configFieldValueList = configFieldValueList;
    }

    public void setUserCardSelfIntrolLabelList(List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList) {
        this.userCardSelfIntrolLabelList = userCardSelfIntrolLabelList;
    }
}
