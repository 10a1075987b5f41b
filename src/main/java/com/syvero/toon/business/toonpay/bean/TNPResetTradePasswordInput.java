/*
 * Request for WalletModel.resetTradePassword: a password and a vcode. Unlike the set and modify
 * requests, it carries no user id or type.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPResetTradePasswordInput.
 */
public class TNPResetTradePasswordInput implements java.io.Serializable {
    private String password;
    private String vcode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
