/*
 * A mutable holder with a plain getter and setter per field and no checks; every field starts
 * null. filePath names a local file and the rest are text values, and nothing here checks that the
 * path exists. AudioRequestBean extends it without adding fields, so only the type tells an audio
 * upload apart from others.
 */
package com.syvero.content.util.sycloud.bean;

/**
 * One file to upload to the cloud: its local path, the cloud token, and the optional fields sent with it.
 */
public class BaseRequestUpload {

    private String filePath;
    private String token;
    private String clientIp;
    private String location;
    private String pub;
    private String suffix;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
