package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGetGroupMemberInputForm.
 */
public class TNPGetGroupMemberInputForm {

    private String version;
    private String status;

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

}
