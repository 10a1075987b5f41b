package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): TNPUserIdInputForm.
 */
public class TNPUserIdInputForm {

    private String version;
    private String userId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
