/*
 * Keeps a place as three strings. Longitude and latitude are stored as text with no parsing or
 * range check, so any string is accepted.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends location, as the server sends it and the screens show it.
 */
public class TrendsLocation implements Serializable {

    /**
     * The same three fields appear in TrendsLocationItem in another order, and no conversion
     * between the two types exists here.
     */
    private String longitude;
    private String latitude;
    private String address;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
