/*
 * Holds the places returned by the open search as a list of DocsBean rows. The nearby presenter
 * shows these rows as its list and also builds its own rows of the same type. Its prompt rows have
 * viewType 1, a name used as a key, and an info message; a viewType -1 row acts as an empty spacer
 * while the whole history shows. Both classes are Serializable, so a row can be put into an Intent
 * or a Bundle.
 */
package com.syvero.toon.business.homepageround.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开放搜索（周边、小区）接口返回：命中的地点列表。
 */
public class OpenSearchResponse implements Serializable {

    /**
     * Null when the reply has no docs; the presenter treats null and empty alike, as no places.
     */
    private List<DocsBean> docs;

    public List<DocsBean> getDocs() {
        return docs;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    /**
     * 一个地点；viewType 0 是普通数据行，1 是提示行（无网络、无数据）。
     */
    public static class DocsBean implements Serializable {
        private String id;
        private String uid;
        private String name;
        private String address;
        private String typeCode;
        /**
         * A double, unlike the string distance of ResidentialAreaInputPoi; it stays 0 on the
         * presenter's prompt rows.
         */
        private double distance;
        private String latitudeLongitude;
        private String level;
        private String feature;
        private String pictureUrl;
        private String historyTime;
        /**
         * The presenter sets this on prompt rows to the message text it loads from string
         * resources.
         */
        private String info;
        /**
         * 0 by default, so a row from the server counts as a data row unless the reply says
         * otherwise; the presenter also uses -1 for its spacer row.
         */
        private int viewType;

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

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getLatitudeLongitude() {
            return latitudeLongitude;
        }

        public void setLatitudeLongitude(String latitudeLongitude) {
            this.latitudeLongitude = latitudeLongitude;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getHistoryTime() {
            return historyTime;
        }

        public void setHistoryTime(String historyTime) {
            this.historyTime = historyTime;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
