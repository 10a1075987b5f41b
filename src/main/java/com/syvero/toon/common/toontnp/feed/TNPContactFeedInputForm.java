/*
 * Carries userId and version as plain strings; nothing is checked, and a field never set stays
 * null.
 */
package com.syvero.toon.common.toontnp.feed;

import java.io.Serializable;

/**
 * Input of the Toon service request "contact feed".
 */
public class TNPContactFeedInputForm implements Serializable {

    private String userId;
    /**
     * Text here, while TNPGetGroupInput keeps its version as a long.
     */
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
