/*
 * Holds the e-card icons reply as plain getters and setters, with one nested bean per icon; both
 * are Serializable so the reply can be passed on as one object.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the e-card icons query: whether to show the new-card notice ("1") and the card icons.
 */
public class AuthenticationCardBean implements Serializable {

    /**
     * Kept as text, so the notice test compares with "1" as a string; it stays null until set.
     */
    private String notification;
    /**
     * Null until set, so it needs a check before iterating.
     */
    private List<EcardIconsInfoListBean> ecardIconsInfoList;

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public List<EcardIconsInfoListBean> getEcardIconsInfoList() {
        return ecardIconsInfoList;
    }

    public void setEcardIconsInfoList(List<EcardIconsInfoListBean> ecardIconsInfoList) {
        this.ecardIconsInfoList = ecardIconsInfoList;
    }

    /**
     * One card icon: its picture, title and the app it opens.
     */
    public static class EcardIconsInfoListBean implements Serializable {
        /**
         * Fields of one icon; like the outer bean, each stays null until set and nothing here
         * checks them.
         */
        private String icon;
        private String title;
        private String url;
        private String appId;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
