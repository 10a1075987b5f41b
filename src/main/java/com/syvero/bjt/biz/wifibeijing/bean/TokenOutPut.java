/*
 * A two-field Serializable holder with plain getters and setters. Both ids stay null until set,
 * and nothing here checks or formats them.
 */
package com.syvero.bjt.biz.wifibeijing.bean;

import java.io.Serializable;

/**
 * What the app sends for a temporary Wi-Fi Beijing token: the user and the device.
 */
public class TokenOutPut implements Serializable {

    private String userId;
    private String deviceId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
