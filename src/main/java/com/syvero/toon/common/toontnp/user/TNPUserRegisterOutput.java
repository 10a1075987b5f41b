package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserRegisterOutput.
 */
public class TNPUserRegisterOutput {

    private String successSecret;

    public String getSuccessSecret() {
        return successSecret;
    }

    public void setSuccessSecret(String successSecret) {
        this.successSecret = successSecret;
    }

}
