/*
 * Holds a single string, successSecret, behind a plain getter and setter; it is null until set.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Answer of the Toon service request "user register" (read with gson).
 */
public class TNPUserRegisterOutput implements Serializable {

    private String successSecret;

    public String getSuccessSecret() {
        return successSecret;
    }

    public void setSuccessSecret(String successSecret) {
        this.successSecret = successSecret;
    }

}
