/*
 * Gathers the inputs for updating a user's audit password: the new password, an old password, a
 * token, a mobile number with its tele code, a mobile verification code, and a type string. No
 * field is checked here, so the caller decides which fields a given type needs.
 */
package com.syvero.toon.business.authentication.bean;

public class TNPUpdateUserAuditPasswordInput {

    private String toonNo;
    private String userPassword;
    private String pwdToken;
    /**
     * The property name follows the getter, so any mapping based on getter names sees it spelled
     * exactly mobileVerfiyCode.
     */
    private String mobileVerfiyCode;
    private String mobile;
    private String teleCode;
    /**
     * A free-form string; nothing in this class ties its value to which of the other fields are
     * filled.
     */
    private String type;
    private String oldPassword;

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }
}
