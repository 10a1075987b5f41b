/*
 * Carries appId as a String, while TNPToonAppOutput reads appId as a Long, so values need
 * converting.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "remove toon app by id".
 */
public class TNPRemoveToonAppByIdInput implements Serializable {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
