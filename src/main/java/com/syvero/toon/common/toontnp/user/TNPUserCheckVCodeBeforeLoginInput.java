package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserCheckVCodeBeforeLoginInput.
 */
public class TNPUserCheckVCodeBeforeLoginInput {

    private String uuid;
    private String deviceToken;
    private String deviceName;
    private String imei;
    private String fromWhere;
    private String mobile;
    private String mobileVerfiyCode;
    private String type;
    private String teleCode;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

}
