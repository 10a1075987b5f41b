/*
 * A gson bean of an org card: a comId and feedId, display text (displayName, introduction,
 * summary), image references and an int exchangeMode.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * A org card entity as the Toon services describe it (read and written with gson).
 */
public class OrgCardEntity implements Serializable {

    private String backgroundId;
    private String cardNo;
    private String comId;
    private String feedId;
    private String logo;
    private String displayName;
    private String introduction;
    /**
     * A String, so gson only accepts a JSON string, number or boolean here. An array or object
     * under fieldList makes the whole parse fail.
     */
    private String fieldList;
    private String summary;
    /**
     * Stays 0 when the key is missing, so 0 cannot be told apart from an absent value. A quoted
     * number such as "2" is still read as 2.
     */
    private int exchangeMode;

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

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFieldList() {
        return fieldList;
    }

    public void setFieldList(String fieldList) {
        this.fieldList = fieldList;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

}
