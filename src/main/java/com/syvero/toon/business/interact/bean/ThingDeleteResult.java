/*
 * Carries the int status of a delete; it reads 0 when never set.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the thing delete call.
 */
public class ThingDeleteResult implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
