/*
 * Holds a request to change the pay password: the old password, the new one entered twice, and the
 * user id and type. WalletModel.modifyTradePassword posts it as it stands. Nothing in this class
 * compares the two new entries with each other or with the old one, so it never rejects entries
 * that differ.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPModifyTradePasswordInput.
 */
public class TNPModifyTradePasswordInput implements java.io.Serializable {
    private String newPassWord1;
    private String newPassWord2;
    private String oldPassWord;
    private String userId;
    private String userType;

    public String getNewPassWord1() {
        return newPassWord1;
    }

    public void setNewPassWord1(String newPassWord1) {
        this.newPassWord1 = newPassWord1;
    }

    public String getNewPassWord2() {
        return newPassWord2;
    }

    public void setNewPassWord2(String newPassWord2) {
        this.newPassWord2 = newPassWord2;
    }

    public String getOldPassWord() {
        return oldPassWord;
    }

    public void setOldPassWord(String oldPassWord) {
        this.oldPassWord = oldPassWord;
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
