/*
 * A serializable request bean whose only field is the merchant number merNo.
 */
package com.syvero.toonpaysdk.controller.bean;

/**
 * Request sent to the wallet server: WalletGetPayKeyInputForm.
 */
public class WalletGetPayKeyInputForm implements java.io.Serializable {
    private String merNo;

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }
}
