package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPRemoveToonAppByIdInput.
 */
public class TNPRemoveToonAppByIdInput {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
