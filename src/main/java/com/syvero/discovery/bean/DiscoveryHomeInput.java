/*
 * Request body of the discovery home fetch; the presenter sets updateTime to the cached set's time
 * and leaves adcode unset.
 */
package com.syvero.discovery.bean;

/**
 * Input of the discovery home request: where the user is (area code) and the time stamp of the modules the app
 * already holds.
 */
public class DiscoveryHomeInput {

    private String adcode;
    private String updateTime;

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
