/*
 * Serializable request body that pairs the bank token with the code the user entered. Both are
 * strings and stay null until set.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request submitting the bank card's SMS code.
 */
public class SubmitBankCertInfoInput implements Serializable {

    private String bankToken;
    private String identifyCode;

    public String getBankToken() {
        return bankToken;
    }

    public void setBankToken(String bankToken) {
        this.bankToken = bankToken;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }
}
