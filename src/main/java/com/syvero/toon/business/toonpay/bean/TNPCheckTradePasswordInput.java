/*
 * Carries a trade password check: the password, the user's id and the user type, all strings.
 * Nothing is checked or hashed here, so the password is held exactly as the setter received it.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPCheckTradePasswordInput.
 */
public class TNPCheckTradePasswordInput implements java.io.Serializable {
    private String passWord;
    private String userId;
    private String userType;

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
