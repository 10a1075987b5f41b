package com.syvero.toon.common.toontnp.contact;

/**
 * Bean of the Toon services (gson): TNPSetSwitchInput.
 */
public class TNPSetSwitchInput {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
