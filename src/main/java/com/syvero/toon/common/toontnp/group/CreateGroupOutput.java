package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): CreateGroupOutput.
 */
public class CreateGroupOutput {

    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
