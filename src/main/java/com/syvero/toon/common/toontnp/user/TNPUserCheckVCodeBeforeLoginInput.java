/*
 * Holds the string values of one "check vcode before login" request behind bare getters and
 * setters; none is validated, derived or tied to another, so each is null until set and empty
 * strings pass through unchanged.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user check vcode before login".
 */
public class TNPUserCheckVCodeBeforeLoginInput implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or renaming a field changes it, and objects serialized before the change then fail
     * to deserialize.
     */
    private String uuid;
    private String deviceToken;
    private String deviceName;
    private String imei;
    private String fromWhere;
    private String mobile;
    /**
     * The field and its accessors keep the spelling mobileVerfiyCode; renaming any of them changes
     * the property name that reflection-based readers and the Java serialized form see.
     */
    private String mobileVerfiyCode;
    private String type;
    private String teleCode;
    private String channel;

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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
