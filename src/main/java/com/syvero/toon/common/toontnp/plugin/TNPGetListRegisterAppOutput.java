/*
 * Holds one registered app entry: its ids, the afUrl, ffUrl and sfUrl addresses, a title and icon,
 * register and visit types, an unread count, a promptingId and an update address.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Answer of the Toon service request "get list register app" (read with gson).
 */
public class TNPGetListRegisterAppOutput implements Serializable {

    /**
     * Boxed Long, so null when the answer omits it; TNPDeleteRegisterAppInput and
     * TNPRemoveToonAppByIdInput take appId as a String instead.
     */
    private Long appId;
    private String afUrl;
    private String ffUrl;
    /**
     * registerType and visitType are primitive ints, so an absent value reads 0 and cannot be told
     * apart from a real 0.
     */
    private int registerType;
    private int visitType;
    private String appNamespace;
    /**
     * Also a primitive, so a missing count reads as 0.
     */
    private int unReadNum;
    /**
     * Boxed Long like the entries of TNPGetBubbleListInput's promptingIdList, so it fits that list
     * without conversion.
     */
    private Long promptingId;
    /**
     * sfTitle, sfUrl and sfIcon share names with the fields of TNPRegisterAppInput.
     */
    private String sfTitle;
    private String updateUrl;
    private String companyId;
    private String sfUrl;
    /**
     * Long here but a String in TNPDeleteRegisterAppInput, so it must be converted to text before
     * being sent back.
     */
    private Long appRegisterId;
    private String feedId;
    private String sfIcon;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAfUrl() {
        return afUrl;
    }

    public void setAfUrl(String afUrl) {
        this.afUrl = afUrl;
    }

    public String getFfUrl() {
        return ffUrl;
    }

    public void setFfUrl(String ffUrl) {
        this.ffUrl = ffUrl;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public void setAppNamespace(String appNamespace) {
        this.appNamespace = appNamespace;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Long getPromptingId() {
        return promptingId;
    }

    public void setPromptingId(Long promptingId) {
        this.promptingId = promptingId;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public Long getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(Long appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

}
