/*
 * Serializable request body carrying only the toon number whose mobile is to get the code; null
 * until set.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request of the SMS code to the mobile of a toon number.
 */
public class SendSmsCodeInput implements Serializable {

    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
