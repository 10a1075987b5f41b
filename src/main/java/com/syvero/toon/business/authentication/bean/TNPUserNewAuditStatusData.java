/*
 * Holds a user's audit status, with a top-level status code and appId, url and picture strings
 * that match TNPUserAuditStatus. It also holds two nested AuditStatusBean objects, one for
 * advanced audit and one for basic audit, each with its own counts and status strings. Both nested
 * references start null. Because AuditStatusBean implements Serializable, they are serialized
 * together with this object.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

public class TNPUserNewAuditStatusData implements Serializable {

    /**
     * The top-level code is separate from each nested status; nothing here keeps them in step.
     */
    private String statusCode;
    /**
     * The getter returns this stored reference, not a copy, so changes made through the returned
     * bean show up in this object.
     */
    private AuditStatusBean advanceAuditStatus;
    /**
     * Set independently of the advanced status; either can be null while the other is filled.
     */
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
