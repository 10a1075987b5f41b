/*
 * Carries a place picked on a map as a Serializable: its name and its coordinates. The latitude
 * and longitude are kept as text, and nothing here parses or checks them.
 */
package com.syvero.toon.common.disposal.models.bean;

import java.io.Serializable;

/**
 * A place picked on the map: its name and coordinates.
 */
public class PluginMapLocationBean implements Serializable {

    private String location;
    /**
     * Coordinates are stored as strings exactly as given, so a caller that needs numbers must
     * parse them itself.
     */
    private String latitude;
    private String longitude;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
