/*
 * Holds the userId and token sent with a logout; both are plain, unchecked strings, null until
 * set.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user logout".
 */
public class TNPUserLogoutInput implements Serializable {

    private String userId;
    private String token;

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

}
