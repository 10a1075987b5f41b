/*
 * Request for WalletModel.setTradePassword: the password entered twice, plus the user id and type,
 * each null until its setter runs.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPSetTradePasswordInput.
 */
public class TNPSetTradePasswordInput implements java.io.Serializable {
    /**
     * password1 and password2 are kept as two fields, and nothing in this class checks that they
     * match.
     */
    private String password1;
    private String password2;
    private String userId;
    private String userType;

    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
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
