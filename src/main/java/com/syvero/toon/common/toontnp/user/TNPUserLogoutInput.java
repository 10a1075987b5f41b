package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserLogoutInput.
 */
public class TNPUserLogoutInput {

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
