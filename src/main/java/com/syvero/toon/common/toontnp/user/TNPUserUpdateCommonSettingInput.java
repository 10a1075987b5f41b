package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserUpdateCommonSettingInput.
 */
public class TNPUserUpdateCommonSettingInput {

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
