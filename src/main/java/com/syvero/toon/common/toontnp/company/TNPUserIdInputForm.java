/*
 * Input carrying a userId and a version string. Either is left out of the request while null.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Input of the Toon service request "user id".
 */
public class TNPUserIdInputForm implements Serializable {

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
