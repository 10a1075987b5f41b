/*
 * Request for WalletModel.authAccount: an idNo and a name, plus a message string. Each is sent as
 * set, or null if never set. The class does no checking of the number's format.
 */
package com.syvero.toon.business.toonpay.model.bean;

/**
 * Request sent to the wallet server: WalletAuthAccountInputForm.
 */
public class WalletAuthAccountInputForm implements java.io.Serializable {
    private String idNo;
    private String message;
    private String name;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
