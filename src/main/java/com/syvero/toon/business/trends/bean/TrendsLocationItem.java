/*
 * Keeps a place as three strings: address, latitude and longitude. The coordinates are stored as
 * text with no parsing or range check, and TrendsLocation holds the same fields in another order.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends location item, as the server sends it and the screens show it.
 */
public class TrendsLocationItem implements Serializable {

    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
