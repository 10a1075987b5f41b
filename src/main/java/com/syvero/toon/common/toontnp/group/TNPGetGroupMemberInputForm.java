/*
 * Carries version, status and feedId as plain strings; none is checked, and any left unset stays
 * null.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "get group member".
 */
public class TNPGetGroupMemberInputForm implements Serializable {

    private String version;
    /**
     * Text, not a number or enum, so any string is accepted.
     */
    private String status;
    private String feedId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

}
