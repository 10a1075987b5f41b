/*
 * One mutable text field. The time stamp is kept as a string and is null until set.
 */
package com.syvero.configcenter.bean;

/**
 * Input of getListAppConfig: the time stamp of the settings the app holds ("0" for all).
 */
public class TNPConfigCenterInputForm {

    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
