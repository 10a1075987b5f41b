/*
 * Extends OpenAppInfo with a visit type that defaults to 1, a number and an authentication flag,
 * plus constructors that fill just url or url, appId, number and flag.
 */
package com.syvero.toon.hybrid.bean;

import com.syvero.toon.common.utils.scould.bean.OpenAppInfo;

public class MCOpenAppInfo extends OpenAppInfo {

    public Integer visitType = 1;

    public String toonNo;

    public int isAuthentication;

    public MCOpenAppInfo() {
    }

    public MCOpenAppInfo(String url) {
        this.url = url;

    }

    public MCOpenAppInfo(String url, String appId, String toonNo, Integer isAuthentication) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        this.isAuthentication = isAuthentication;
    }

}
