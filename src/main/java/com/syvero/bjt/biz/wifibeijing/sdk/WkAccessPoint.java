/*
 * There are no setters, so a point is fixed once the four-argument constructor has run. The empty
 * constructor leaves SSID and BSSID null and both ints 0, which reads as an open network with RSSI
 * 0.
 */
package com.syvero.bjt.biz.wifibeijing.sdk;

import java.io.Serializable;

/**
 * A Wi-Fi access point a scan found: its name (SSID), address (BSSID), signal strength (RSSI, dBm) and security
 * type (0 open, 1 WEP, 2 PSK, 3 EAP).
 */
public class WkAccessPoint implements Serializable {

    /**
     * SSID and BSSID are capitalised field names, so reflection-based readers such as gson use
     * exactly those keys.
     */
    private String SSID;
    private String BSSID;
    private int rssi;
    private int security;

    public WkAccessPoint() {
    }

    public WkAccessPoint(String ssid, String bssid, int rssi, int security) {
        this.SSID = ssid;
        this.BSSID = bssid;
        this.rssi = rssi;
        this.security = security;
    }

    public String getSSID() {
        return SSID;
    }

    public String getBSSID() {
        return BSSID;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSecurity() {
        return security;
    }
}
