/*
 * Holds three strings for a list-by-type request, each behind a plain getter and setter.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user new get list collection by type".
 */
public class TNPUserNewGetListCollectionByTypeInput implements Serializable {

    /**
     * endId is a string, not a number; it stays null until set and nothing here checks its form.
     */
    private String endId;
    private String userId;
    private String objectType;

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

}
