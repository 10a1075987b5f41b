package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserGetVicoeCodeInput.
 */
public class TNPUserGetVicoeCodeInput {

    private String teleCode;
    private String mobile;

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
