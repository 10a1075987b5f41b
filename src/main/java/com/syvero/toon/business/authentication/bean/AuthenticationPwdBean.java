/*
 * Plain Serializable holder of the old-password check reply, read through its getters with no
 * logic of its own.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the old-password check: a result code, the tries left and, on success, a password token.
 */
public class AuthenticationPwdBean implements Serializable {

    /**
     * Int fields read 0 when the reply never set them, so an unset count and 0 tries left look
     * alike.
     */
    private int resultCode;
    private String message;
    private int pwdCount;
    /**
     * A String left null when the reply carries none.
     */
    private String pwdToken;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPwdCount() {
        return pwdCount;
    }

    public void setPwdCount(int pwdCount) {
        this.pwdCount = pwdCount;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }
}
