/*
 * Returns one field from the share call. trendsId is a String here, while TrendsShareContentOutput
 * holds trendsId as a long, so moving it between the two needs Long.parseLong or String.valueOf.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the share call.
 */
public class ShareOutput implements Serializable {

    /** id of the trends entry the share became */
    private String trendsId;

    public String getTrendsId() {
        return trendsId;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

}
