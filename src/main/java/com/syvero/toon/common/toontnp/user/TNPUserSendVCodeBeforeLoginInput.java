/*
 * Holds three strings for the "send vcode before login" request behind plain accessors.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user send vcode before login".
 */
public class TNPUserSendVCodeBeforeLoginInput implements Serializable {

    private String mobile;
    private String teleCode;
    /**
     * retry is text, not a boolean or a count, so the value sent is exactly the string set; it
     * stays null until set.
     */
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
