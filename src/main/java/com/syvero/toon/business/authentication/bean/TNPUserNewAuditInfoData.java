/*
 * A serializable audit profile with every field of TNPUserAuditInfo plus personalId and
 * passwordFlag. It holds identity fields, a status code and one appId and url string pair for each
 * linked feature, all stored and returned unchanged. Because the two classes share no type,
 * copying between them means setting each field by hand; any field that is skipped stays null. No
 * serialVersionUID is declared, so adding a field changes the serial version that Java derives for
 * stored copies.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

public class TNPUserNewAuditInfoData implements Serializable{

    /**
     * Each feature is held as two independent strings, an appId and a url. Setting one never
     * updates the other.
     */
    private String cardAllInOneAppId;
    private String cardAllInOneUrl;
    private String certificateNo;
    private String headPic;
    private String mobile;
    /**
     * Held as text, so callers compare it as a string. It is separate from the statusCode fields
     * in the status beans.
     */
    private String statusCode;
    private String toonNo;
    private String userName;
    private String myCreditAppId;
    private String myCreditUrl;
    //城市积分id和url
    private String cityPoints;
    private String cityPointsAppId;
    private String cityPointsUrl;

    /**
     * A field this class adds beyond TNPUserAuditInfo. AutoCheckCardInput and AutoFaceCheckInput
     * also carry a personalId, but nothing here copies it between them.
     */
    private String personalId;

    private String myCardAppId;
    private String myCardUrl;
    private String myLicenseAppId;
    private String myLicenseUrl;
    private String userInfoAppId;
    private String userInfoUrl;
    //忘记手势密码相关
    private String forgetPasswordUrl;
    private String forgetPasswordAppId;
    /**
     * A plain String returned as stored by getGesturePassword; nothing here hashes or masks it.
     */
    private String gesturePassword;
    //添加手势密码
    private String addGesturePasswordUrl;
    private String addGesturePasswordAppId;
    //编辑手势密码
    private String editGesturePasswordUrl;
    private String editGesturePasswordAppId;

    private String myECardAppId;
    private String myECardUrl;


    /**
     * The accessors are not in field order. Each reads or writes only its own field.
     */
    public String getCardAllInOneAppId() {
        return cardAllInOneAppId;
    }

    public void setCardAllInOneAppId(String cardAllInOneAppId) {
        this.cardAllInOneAppId = cardAllInOneAppId;
    }

    public String getCardAllInOneUrl() {
        return cardAllInOneUrl;
    }

    public void setCardAllInOneUrl(String cardAllInOneUrl) {
        this.cardAllInOneUrl = cardAllInOneUrl;
    }

    /**
     * Reads the bare cityPoints field; the cityPointsAppId and cityPointsUrl accessors come near
     * the end of the class.
     */
    public String getCityPoints() {
        return cityPoints;
    }

    public void setCityPoints(String cityPoints) {
        this.cityPoints = cityPoints;
    }

    public String getAddGesturePasswordUrl() {
        return addGesturePasswordUrl;
    }

    public void setAddGesturePasswordUrl(String addGesturePasswordUrl) {
        this.addGesturePasswordUrl = addGesturePasswordUrl;
    }

    public String getAddGesturePasswordAppId() {
        return addGesturePasswordAppId;
    }

    public void setAddGesturePasswordAppId(String addGesturePasswordAppId) {
        this.addGesturePasswordAppId = addGesturePasswordAppId;
    }


    public String getEditGesturePasswordUrl() {
        return editGesturePasswordUrl;
    }

    public void setEditGesturePasswordUrl(String editGesturePasswordUrl) {
        this.editGesturePasswordUrl = editGesturePasswordUrl;
    }

    public String getEditGesturePasswordAppId() {
        return editGesturePasswordAppId;
    }

    public void setEditGesturePasswordAppId(String editGesturePasswordAppId) {
        this.editGesturePasswordAppId = editGesturePasswordAppId;
    }


    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMyCardAppId() {
        return myCardAppId;
    }

    public void setMyCardAppId(String myCardAppId) {
        this.myCardAppId = myCardAppId;
    }

    public String getMyCardUrl() {
        return myCardUrl;
    }

    public void setMyCardUrl(String myCardUrl) {
        this.myCardUrl = myCardUrl;
    }

    public String getMyLicenseAppId() {
        return myLicenseAppId;
    }

    public void setMyLicenseAppId(String myLicenseAppId) {
        this.myLicenseAppId = myLicenseAppId;
    }

    public String getMyLicenseUrl() {
        return myLicenseUrl;
    }

    public void setMyLicenseUrl(String myLicenseUrl) {
        this.myLicenseUrl = myLicenseUrl;
    }

    public String getUserInfoAppId() {
        return userInfoAppId;
    }

    public void setUserInfoAppId(String userInfoAppId) {
        this.userInfoAppId = userInfoAppId;
    }

    public String getUserInfoUrl() {
        return userInfoUrl;
    }

    public void setUserInfoUrl(String userInfoUrl) {
        this.userInfoUrl = userInfoUrl;
    }

    public String getForgetPasswordUrl() {
        return forgetPasswordUrl;
    }

    public void setForgetPasswordUrl(String forgetPasswordUrl) {
        this.forgetPasswordUrl = forgetPasswordUrl;
    }

    public String getForgetPasswordAppId() {
        return forgetPasswordAppId;
    }

    public void setForgetPasswordAppId(String forgetPasswordAppId) {
        this.forgetPasswordAppId = forgetPasswordAppId;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public String getMyCreditAppId() {
        return myCreditAppId;
    }

    public void setMyCreditAppId(String myCreditAppId) {
        this.myCreditAppId = myCreditAppId;
    }

    public String getMyCreditUrl() {
        return myCreditUrl;
    }

    public void setMyCreditUrl(String myCreditUrl) {
        this.myCreditUrl = myCreditUrl;
    }

    public String getMyECardAppId() {
        return myECardAppId;
    }

    public void setMyECardAppId(String myECardAppId) {
        this.myECardAppId = myECardAppId;
    }

    public String getMyECardUrl() {
        return myECardUrl;
    }

    public void setMyECardUrl(String myECardUrl) {
        this.myECardUrl = myECardUrl;
    }

    public String getCityPointsUrl() {
        return cityPointsUrl;
    }

    public void setCityPointsUrl(String cityPointsUrl) {
        this.cityPointsUrl = cityPointsUrl;
    }

    public String getCityPointsAppId() {
        return cityPointsAppId;
    }

    public void setCityPointsAppId(String cityPointsAppId) {
        this.cityPointsAppId = cityPointsAppId;
    }

    /**
     * The personalId accessors come after all the fields shared with TNPUserAuditInfo.
     */
    public String getPersonalId() {
        return personalId;
    }

    public void setPersonalId(String personalId) {
        this.personalId = personalId;
    }

    /**
     * "1" when the user has set the real-name (safety) password.
     */
    private String passwordFlag;

    /**
     * Returns the raw string. Any value or null can be stored, so callers should compare it as
     * text.
     */
    public String getPasswordFlag() {
        return passwordFlag;
    }

    public void setPasswordFlag(String passwordFlag) {
        this.passwordFlag = passwordFlag;
    }
}
