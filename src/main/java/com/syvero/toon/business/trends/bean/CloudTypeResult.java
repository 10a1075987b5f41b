/*
 * Holds one cloudType as an Integer, so a value that was never set stays null rather than 0.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the cloud type call.
 */
public class CloudTypeResult implements Serializable {

    private Integer cloudType;

    public Integer getCloudType() {
        return cloudType;
    }

    public void setCloudType(Integer cloudType) {
        this.cloudType = cloudType;
    }
}
