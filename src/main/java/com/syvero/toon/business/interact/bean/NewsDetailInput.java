/*
 * Names by objId the news item whose detail is requested; unset, the id is null.
 */
package com.syvero.toon.business.interact.bean;

import java.io.Serializable;

/**
 * Request body the app sends for the news detail call.
 */
public class NewsDetailInput implements Serializable {

    private String objId;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }
}
