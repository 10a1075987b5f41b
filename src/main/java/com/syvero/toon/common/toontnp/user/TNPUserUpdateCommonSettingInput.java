/*
 * Holds the userId and a msgShowSign string for one setting update.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user update common setting".
 */
public class TNPUserUpdateCommonSettingInput implements Serializable {

    /**
     * msgShowSign is text, not a boolean, so the value sent is exactly the string set; null until
     * set.
     */
    private String msgShowSign;
    private String userId;

    public String getMsgShowSign() {
        return msgShowSign;
    }

    public void setMsgShowSign(String msgShowSign) {
        this.msgShowSign = msgShowSign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
