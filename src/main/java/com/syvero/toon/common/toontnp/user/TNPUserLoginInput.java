/*
 * Holds the string values of one login request behind plain getters and setters; no value is
 * checked, combined or derived, so each is null until set and reaches the reader exactly as
 * stored.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user login".
 */
public class TNPUserLoginInput implements Serializable {

    /**
     * No serialVersionUID is declared, so changing the field set changes the one the JVM derives
     * and breaks reading objects serialized earlier.
     */
    private String mobile;
    private String uuid;
    private String password;
    private String deviceToken;
    private String deviceName;
    private String imei;
    /**
     * teleCode and mobile stay separate; nothing here joins them into one number.
     */
    private String teleCode;
    private String channel;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
