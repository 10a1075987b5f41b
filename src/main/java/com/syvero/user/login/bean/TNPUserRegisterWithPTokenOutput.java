/*
 * Serializable bean that VerifyCodePresenter's code check receives. On success the presenter
 * either keeps userId and token or hands successSecret on to another screen. The bean has no
 * status field, so a check passes on the request's code 0 and a non-null body alone.
 */
package com.syvero.user.login.bean;

import java.io.Serializable;

/**
 * Answer of a Beijing code check (registering or logging in): the user, the token, whether a card exists and the person token.
 */
public class TNPUserRegisterWithPTokenOutput implements Serializable {

    private String userId;
    private String token;
    private String mobile;
    private String personToken;
    /**
     * Passed on unchanged to the mobile number change screen (type "2") or the birthday screen
     * (type "3"), and never stored.
     */
    private String successSecret;
    /**
     * Kept as text rather than boolean. After a login, the card decision comes from the login
     * tasks' onSuccess flag instead.
     */
    private String hasCard;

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

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }

    public String getSuccessSecret() {
        return successSecret;
    }

    public void setSuccessSecret(String successSecret) {
        this.successSecret = successSecret;
    }

    public String getHasCard() {
        return hasCard;
    }

    public void setHasCard(String hasCard) {
        this.hasCard = hasCard;
    }
}
