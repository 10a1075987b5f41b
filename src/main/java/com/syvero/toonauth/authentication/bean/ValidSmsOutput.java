/*
 * Serializable answer of a code check; resultCode, message and pwdToken are all strings.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Answer of an SMS code check: a result code ("0" passed) and the token allowing the next step.
 */
public class ValidSmsOutput implements Serializable {

    private String resultCode;
    private String message;
    /**
     * Compare validSucc in PhoneVerifyContract, whose token may be empty; do not assume this field
     * is filled.
     */
    private String pwdToken;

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

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }
}
