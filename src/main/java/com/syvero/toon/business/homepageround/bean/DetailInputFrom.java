/*
 * A two-field carrier holding a user id and a place, where both fields can be set through the
 * constructor or through setters. The place itself is the nested POI class.
 */
package com.syvero.toon.business.homepageround.bean;

import java.io.Serializable;

/**
 * 打开周边详情（小区门户、医院、应用）时传的数据：当前用户和所选的 POI。
 */
public class DetailInputFrom implements Serializable {

    private String userid;
    private POI poi;

    /**
     * The empty constructor leaves both fields null, for code that fills them through setters.
     */
    public DetailInputFrom() {
    }

    public DetailInputFrom(String userid, POI poi) {
        this.userid = userid;
        this.poi = poi;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public POI getPoi() {
        return poi;
    }

    public void setPoi(POI poi) {
        this.poi = poi;
    }

    /**
     * 一个地点：编号、类型编码、名称、地址、距离（米）、来源标记和经纬度。
     */
    public static class POI implements Serializable {
        /**
         * POI is Serializable too because serializing the outer object also writes this field; a
         * POI that was not serializable would make that throw NotSerializableException.
         */
        private String uid;
        private String type;
        private String name;
        private String address;
        /**
         * Distance is a double, while the coordinates below are strings, so the coordinates need
         * parsing before any arithmetic.
         */
        private double distance;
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

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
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
}
