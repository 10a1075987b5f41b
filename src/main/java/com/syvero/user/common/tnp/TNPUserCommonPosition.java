/*
 * A serializable bean for one common address. UserProvider fills it from the caller's strings and
 * hands it to SettingModel to save, and the list call returns beans of this type.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * One of the user's common addresses: its name, the address and its coordinate.
 */
public class TNPUserCommonPosition implements Serializable {

    /**
     * addCommonPosition leaves this field unset on a new position; it is set only through the
     * setter.
     */
    private String commonLocationId;
    private String name;
    private String locationDetail;
    private String locationCoordinate;
    /**
     * Passed through as a string; no code here parses it.
     */
    private String adCodes;

    public String getCommonLocationId() {
        return commonLocationId;
    }

    public void setCommonLocationId(String commonLocationId) {
        this.commonLocationId = commonLocationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdCodes() {
        return adCodes;
    }

    public void setAdCodes(String adCodes) {
        this.adCodes = adCodes;
    }
}
