/*
 * Carries one string, authKey, from the server's answer; it is stored as given, unchecked.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPAuthAccountOutput.
 */
public class TNPAuthAccountOutput implements java.io.Serializable {
    private String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }
}
