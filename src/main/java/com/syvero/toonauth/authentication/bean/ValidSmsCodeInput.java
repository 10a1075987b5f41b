/*
 * Serializable request body shared by the different SMS code checks. Each caller sets only the
 * fields its check needs, and the rest stay null. Every value is a string, including retry and
 * type.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Request checking an SMS code: the code (identifyCode or mobileVerfiyCode), the toon number or mobile, and for the card check the certificate number.
 */
public class ValidSmsCodeInput implements Serializable {

    private String toonNo;
    private String identifyCode;
    private String certificationNo;
    private String mobile;
    /**
     * teleCode and retry go with mobile, matching the phone and retry arguments that
     * PhoneVerifyContract's sendVCodeAfterLogin takes.
     */
    private String teleCode;
    private String retry;
    private String mobileVerfiyCode;
    private String type;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getCertificationNo() {
        return certificationNo;
    }

    public void setCertificationNo(String certificationNo) {
        this.certificationNo = certificationNo;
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

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
