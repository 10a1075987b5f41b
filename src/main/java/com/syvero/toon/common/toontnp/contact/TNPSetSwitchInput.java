package com.syvero.toon.common.toontnp.contact;

import java.io.Serializable;

/**
 * Input of the Toon service request "set switch".
 */
public class TNPSetSwitchInput implements Serializable {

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
