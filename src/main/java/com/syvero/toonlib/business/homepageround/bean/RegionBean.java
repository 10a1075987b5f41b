/*
 * Holds three strings with plain getters and setters. Every field starts null, and nothing here
 * checks or links them, so a caller reading the district must handle null when no region was set.
 */
package com.syvero.toonlib.business.homepageround.bean;

/**
 * The region the user picked on the home page: province, city and district (the district keys the stored home
 * background).
 */
public class RegionBean {

    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
