/*
 * Names by userId whose bound bank cards to list; the id is held as given, null included.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Request sent to the wallet server: TNPGetListBindBankCardInput.
 */
public class TNPGetListBindBankCardInput implements java.io.Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
