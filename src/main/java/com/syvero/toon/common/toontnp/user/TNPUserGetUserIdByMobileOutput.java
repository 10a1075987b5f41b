package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserGetUserIdByMobileOutput.
 */
public class TNPUserGetUserIdByMobileOutput {

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

}
