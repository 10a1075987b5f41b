/*
 * Serializable bean that carries the answer to a password login or a code login. After the
 * request, the presenters read it, keep userId and token in the shared preferences, and keep
 * mobile when it is not empty.
 */
package com.syvero.user.login.bean;

import java.io.Serializable;

/**
 * Answer of a Beijing login: the user, the token, and the person token the city apps take.
 */
public class TNPUserLoginWithPTokenOutput implements Serializable {

    /**
     * The presenters count the login as done only when this is "1" and the request's own code is
     * 0. Any other value, null included, is treated as a failed login.
     */
    private String status;
    private String userId;
    private String token;
    private String mobile;
    private String personToken;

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

    public String getPersonToken() {
        return personToken;
    }

    public void setPersonToken(String personToken) {
        this.personToken = personToken;
    }
}
