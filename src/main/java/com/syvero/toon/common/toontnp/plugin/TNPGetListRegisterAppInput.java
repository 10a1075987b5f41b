/*
 * Carries the filters for listing registered apps: feedId, companyId and orgFeedId, the paging
 * values, and the onlyFindGroupChatLink switch.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "get list register app".
 */
public class TNPGetListRegisterAppInput implements Serializable {

    private String feedId;
    /**
     * pageNum and pageSize are strings, matching TNPGetAppInfoInput and
     * TNPListStaffRegisterAppInput, so no numeric check happens here.
     */
    private String pageNum;
    private String pageSize;
    private String companyId;
    private String orgFeedId;
    /**
     * A primitive int, so it is 0 unless set; any other value is stored as given.
     */
    private int onlyFindGroupChatLink;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public void setOrgFeedId(String orgFeedId) {
        this.orgFeedId = orgFeedId;
    }

    public int getOnlyFindGroupChatLink() {
        return onlyFindGroupChatLink;
    }

    public void setOnlyFindGroupChatLink(int onlyFindGroupChatLink) {
        this.onlyFindGroupChatLink = onlyFindGroupChatLink;
    }

}
