/*
 * A serializable status bean with a status code plus appId, url and picture strings for the audit
 * entry. TNPUserNewAuditStatusData repeats these four fields and adds one AuditStatusBean for each
 * audit level.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

public class TNPUserAuditStatus implements Serializable{

    private String statusCode;
    private String userAuditAppId;
    private String userAuditUrl;
    /**
     * Its accessors are declared first, but they read and write only this field.
     */
    private String userAuditPicture;

    public String getUserAuditPicture() {
        return userAuditPicture;
    }

    public void setUserAuditPicture(String userAuditPicture) {
        this.userAuditPicture = userAuditPicture;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getUserAuditAppId() {
        return userAuditAppId;
    }

    public void setUserAuditAppId(String userAuditAppId) {
        this.userAuditAppId = userAuditAppId;
    }

    public String getUserAuditUrl() {
        return userAuditUrl;
    }

    public void setUserAuditUrl(String userAuditUrl) {
        this.userAuditUrl = userAuditUrl;
    }
}
