/*
 * Holds one primitive int status, which reads 0 when the answer leaves it out.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the trends delete call.
 */
public class TrendsDeleteResult implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
