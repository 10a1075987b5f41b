/*
 * Carries one bank card number, as text, for a card info lookup; no format or length is checked.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPGetBankCardInfoInput.
 */
public class TNPGetBankCardInfoInput implements java.io.Serializable {
    private String bankCardNo;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
