/*
 * Serializable request holder with one field; the mobile number goes out exactly as set, and
 * nothing here checks or formats it.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Request of the audit-info and audit-status queries: the user's mobile number.
 */
public class TNPGetAuditInfoInput implements Serializable {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
