/*
 * Names the account whose info is fetched by user id, user name and user type, all strings with no
 * checks, so null or empty values pass through unchanged.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPGetAccountInfoInput.
 */
public class TNPGetAccountInfoInput implements java.io.Serializable {
    private String userId;
    private String userName;
    private String userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
