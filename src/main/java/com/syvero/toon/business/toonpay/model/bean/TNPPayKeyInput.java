/*
 * Carries only the mobile number that WalletModel.sendVerifyCode posts; nothing else goes with it.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * Request sent to the wallet server: TNPPayKeyInput.
 */
public class TNPPayKeyInput implements java.io.Serializable {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
