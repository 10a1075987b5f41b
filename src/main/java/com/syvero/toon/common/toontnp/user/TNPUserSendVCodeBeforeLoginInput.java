package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserSendVCodeBeforeLoginInput.
 */
public class TNPUserSendVCodeBeforeLoginInput {

    private String mobile;
    private String teleCode;
    private String retry;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }

}
