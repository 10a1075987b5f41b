/*
 * Holds a position in degrees plus an optional city. ToonLocationUtil fills the city for live
 * fixes and leaves it null for converted coordinates.
 */
package com.syvero.toon.common.utils.location.beans;

/**
 * A located position: latitude, longitude and the city it is in.
 */
public class GpsBean {

    private double latitude;
    private double longitude;
    private String city;

    /**
     * Leaves latitude and longitude at 0.0 and the city null until the setters run.
     */
    public GpsBean() {
    }

    public GpsBean(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
