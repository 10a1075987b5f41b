/*
 * Holds the services found by the service search as a list of DocsBean rows. It mirrors
 * OpenSearchResponse but describes apps: an app id, title, summary, picture and link. As with
 * place rows, each row carries a viewType, so a list can mix data rows with prompt rows whose info
 * holds the message. Unlike OpenSearchResponse, neither class here is Serializable.
 */
package com.syvero.toon.business.homepageround.bean;

import java.util.List;

/**
 * 服务搜索接口返回：命中的服务列表。
 */
public class SearchServiceResponse {

    /**
     * Null when the reply lacks docs, so readers need a null check before iterating.
     */
    private List<DocsBean> docs;

    public List<DocsBean> getDocs() {
        return docs;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    /**
     * 一个服务；viewType 0 是普通数据行，1 是提示行（无网络、无数据）。
     */
    public static class DocsBean {
        private String appid;
        private String title;
        private String name;
        private String address;
        private String summary;
        /**
         * Underscored field names are kept, so a mapper binding by field name expects reply keys
         * with the same spelling.
         */
        private String picture_url;
        private String link_url;
        private String info;
        private int isAuthentication;
        /**
         * 0 by default, so a row is a data row unless it is set to 1 for a prompt.
         */
        private int viewType;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getIsAuthentication() {
            return isAuthentication;
        }

        public void setIsAuthentication(int isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
