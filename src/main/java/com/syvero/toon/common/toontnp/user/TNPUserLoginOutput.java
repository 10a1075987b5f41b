/*
 * Holds the four strings read back from a login answer, status, userId, token and mobile, behind
 * plain accessors.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Answer of the Toon service request "user login" (read with gson).
 */
public class TNPUserLoginOutput implements Serializable {

    /**
     * status is text, not a number or enum, so callers compare it as a string; it stays null until
     * set.
     */
    private String status;
    private String userId;
    private String token;
    private String mobile;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
