/*
 * A mutable holder of four strings with plain getters and setters. ConfigCenterDBModel copies key,
 * value, status and ext unchanged into a ControlConfig row.
 */
package com.syvero.configcenter.bean;

/**
 * One setting of the config center: its key and value, its status ("1" in force) and extra data.
 */
public class ConfigCenterBean {

    private String key;
    private String value;
    private String status;
    private String ext;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
