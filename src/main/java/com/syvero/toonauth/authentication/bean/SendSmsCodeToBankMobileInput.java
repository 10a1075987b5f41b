/*
 * Serializable request body carrying only the bank token, the same kind of token
 * SubmitBankCertInfoInput later sends with the code.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request of the SMS code to the mobile bound to a bank card.
 */
public class SendSmsCodeToBankMobileInput implements Serializable {

    private String bankToken;

    public String getBankToken() {
        return bankToken;
    }

    public void setBankToken(String bankToken) {
        this.bankToken = bankToken;
    }
}
