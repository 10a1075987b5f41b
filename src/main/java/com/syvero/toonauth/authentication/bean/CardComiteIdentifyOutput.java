/*
 * Serializable answer holding the result code and message as strings, so codes are compared as
 * text, e.g. "0".equals(getResultCode()).
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of the toon card's SMS code ("0" passed; 5003..5008 refusals).
 */
public class CardComiteIdentifyOutput implements Serializable {

    private String resultCode;
    private String message;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
