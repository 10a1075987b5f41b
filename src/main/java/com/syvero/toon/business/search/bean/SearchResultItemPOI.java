/*
 * Shared fields for place results: the ids, name, address, place type and location, and a picture.
 */
package com.syvero.toon.business.search.bean;

/**
 * 地点类搜索结果（景点、学校、小区等）的共同字段
 */
public class SearchResultItemPOI extends SearchResultItemBaseType {
    private String id;
    private String uid;
    private String name;
    private String address;
    /**
     * The place's own type code, separate from the row type inherited from the base class.
     */
    private String typeCode;
    /**
     * Kept as an opaque string; nothing here reads it.
     */
    private String flag;
    /**
     * Latitude and longitude are kept together in one string, not as two numbers.
     */
    private String latitudeLongitude;
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLatitudeLongitude() {
        return latitudeLongitude;
    }

    public void setLatitudeLongitude(String latitudeLongitude) {
        this.latitudeLongitude = latitudeLongitude;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
