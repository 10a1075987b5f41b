package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * The user's audit state: its level code and the basic and advanced audits.
 */
public class TNPUserNewAuditStatusData implements Serializable {

    private String statusCode;
    private AuditStatusBean advanceAuditStatus;
    private AuditStatusBean basicAuditStatus;
    private String userAuditUrl;
    private String userAuditPicture;
    private String userAuditAppId;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public AuditStatusBean getAdvanceAuditStatus() {
        return advanceAuditStatus;
    }

    public void setAdvanceAuditStatus(AuditStatusBean advanceAuditStatus) {
        this.advanceAuditStatus = advanceAuditStatus;
    }

    public AuditStatusBean getBasicAuditStatus() {
        return basicAuditStatus;
    }

    public void setBasicAuditStatus(AuditStatusBean basicAuditStatus) {
        this.basicAuditStatus = basicAuditStatus;
    }

    public String getUserAuditUrl() {
        return userAuditUrl;
    }

    public void setUserAuditUrl(String userAuditUrl) {
        this.userAuditUrl = userAuditUrl;
    }

    public String getUserAuditPicture() {
        return userAuditPicture;
    }

    public void setUserAuditPicture(String userAuditPicture) {
        this.userAuditPicture = userAuditPicture;
    }

    public String getUserAuditAppId() {
        return userAuditAppId;
    }

    public void setUserAuditAppId(String userAuditAppId) {
        this.userAuditAppId = userAuditAppId;
    }
}
