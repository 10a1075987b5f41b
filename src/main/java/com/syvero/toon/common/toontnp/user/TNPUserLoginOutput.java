package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserLoginOutput.
 */
public class TNPUserLoginOutput {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
