/*
 * A plain serializable holder with a getter and setter for each of three strings: a code, the file
 * path and the pub url. Nothing here checks or derives them.
 */
package com.syvero.toon.business.trends.util.sycloud.bean;

import java.io.Serializable;

/**
 * Data of one up load response, as the server sends it and the screens show it.
 */
public class UpLoadResponse implements Serializable {

    private String code;
    private String filePath;
    private String pubUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }
}
