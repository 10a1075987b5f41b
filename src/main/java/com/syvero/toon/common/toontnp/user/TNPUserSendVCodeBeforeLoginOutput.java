/*
 * Wraps the single string strValue from the answer; nothing here interprets it, and it is null
 * until set.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Answer of the Toon service request "user send vcode before login" (read with gson).
 */
public class TNPUserSendVCodeBeforeLoginOutput implements Serializable {

    private String strValue;

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

}
