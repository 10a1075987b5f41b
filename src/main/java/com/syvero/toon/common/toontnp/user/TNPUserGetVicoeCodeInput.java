/*
 * Holds two strings, teleCode and mobile, as separate fields; nothing joins, trims or checks them,
 * and either stays null until set.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user get vicoe code".
 */
public class TNPUserGetVicoeCodeInput implements Serializable {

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
