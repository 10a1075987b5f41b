package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserSendVCodeBeforeLoginOutput.
 */
public class TNPUserSendVCodeBeforeLoginOutput {

    private String strValue;

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

}
