/*
 * Wraps one open-search call with signing fields and a payload. The nearby presenter fills only
 * data, with the JSON text of an OpenSearchDistanceRequest.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 开放搜索接口的入参：签名信息和 JSON 形式的查询
 */
public class OpenSearchInput {
    private String appKey;
    private String signature;
    private String timestamp;
    /**
     * A JSON string, not an object, so callers must serialise the query before setting it.
     */
    private String data;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
