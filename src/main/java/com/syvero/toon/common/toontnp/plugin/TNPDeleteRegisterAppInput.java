/*
 * Names the app registration to delete through feedId, appRegisterId, appId and companyId, all as
 * plain strings with no checks.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "delete register app".
 */
public class TNPDeleteRegisterAppInput implements Serializable {

    private String feedId;
    /**
     * Strings here, while TNPGetListRegisterAppOutput reads appRegisterId and appId as Long, so
     * values taken from it must be turned into text.
     */
    private String appRegisterId;
    private String appId;
    private String companyId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

}
