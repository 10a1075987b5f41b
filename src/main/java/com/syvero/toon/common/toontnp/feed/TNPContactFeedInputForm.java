package com.syvero.toon.common.toontnp.feed;

/**
 * Bean of the Toon services (gson): TNPContactFeedInputForm.
 */
public class TNPContactFeedInputForm {

    private String userId;
    private String version;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
