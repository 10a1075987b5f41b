package com.syvero.toon.business.trends.util.sycloud.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the s cloud token call.
 */
public class SCloudTokenOutput implements Serializable {

    private String scloudUrl;
    private String stoken;

    public String getScloudUrl() {
        return scloudUrl;
    }

    public void setScloudUrl(String scloudUrl) {
        this.scloudUrl = scloudUrl;
    }

    public String getStoken() {
        return stoken;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }
}
