/*
 * Holds the three auth values that ToonNetUtils.getAuthJson fills in; all start null and are set
 * one at a time through the setters.
 */
package com.syvero.network.common.bean;

/**
 * The auth key of a request: which user, with which token, on which platform.
 */
public class TNPUserVerfiyInfo {

    private String userId;
    private String token;
    private String platform;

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

    public String getPlatform() {
        return platform;
    }

    /**
     * ToonNetUtils.getAuthJson always sets this to android; any other value is only what a caller
     * passes.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
