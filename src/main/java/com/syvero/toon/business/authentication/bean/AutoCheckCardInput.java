/*
 * A mutable request bean for a card check. Callers fill it through the setters and read it back
 * through the getters. It does no validation and derives no values, so every field is returned
 * exactly as it was set, and any field never set reads null or 0. Unlike the status beans, it does
 * not implement Serializable.
 */
package com.syvero.toon.business.authentication.bean;

public class AutoCheckCardInput {

    private String mobile;
    /**
     * Held as a String, so any leading zeros or letters in the number survive unchanged.
     */
    private String certificateNo;
    /**
     * cooperationCode and cooperationName are separate strings; setting one never fills in or
     * checks the other.
     */
    private String cooperationCode;
    private String cooperationName;
    private String operateId;
    private String personalId;
    private String toonType;
    private String userLevelCode;
    private String userName;
    /**
     * The password is a plain String returned by getUserPassword, the same as every other field;
     * nothing in this class masks it or clears it.
     */
    private String userPassword;
    /**
     * An int rather than a boolean, so any number can be stored; an instance that never had this
     * set reads 0.
     */
    private int isChange;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCooperationCode() {
        return cooperationCode;
    }

    public void setCooperationCode(String cooperationCode) {
        this.cooperationCode = cooperationCode;
    }

    public String getCooperationName() {
        return cooperationName;
    }

    public void setCooperationName(String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }
}
