/*
 * Describes a point of interest sent with the community portal request. Every field is a string,
 * including distance, latitude and longitude. It is Serializable, so it can travel in an Intent,
 * and it adds no conversion, so numbers must be formatted as text before they are set.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区门户入参里的 POI（距离以字符串传）
 */
public class ResidentialAreaInputPoi implements java.io.Serializable {
    private String uid;
    private String type;
    private String name;
    private String address;
    /**
     * Text, not a number, unlike the double distance of OpenSearchResponse.DocsBean; copying from
     * that needs an explicit string conversion.
     */
    private String distance;
    private String flag;
    private String latitude;
    private String longitude;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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
