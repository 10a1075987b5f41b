/*
 * Names by objId the thing to delete; the id is stored as given and never checked.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the thing delete call.
 */
public class ThingDeleteInput implements Serializable {

    private String objId;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
