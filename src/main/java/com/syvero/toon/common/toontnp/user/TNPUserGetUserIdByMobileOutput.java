/*
 * Holds a single string, mobilePhone, behind a plain getter and setter; the class has no other
 * field.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Answer of the Toon service request "user get user id by mobile" (read with gson).
 */
public class TNPUserGetUserIdByMobileOutput implements Serializable {

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

}
