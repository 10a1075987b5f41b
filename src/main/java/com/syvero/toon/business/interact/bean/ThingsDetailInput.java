/*
 * Names by objId the thing whose detail is requested; unset, the id is null.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the things detail call.
 */
public class ThingsDetailInput implements Serializable {

    private String objId;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
