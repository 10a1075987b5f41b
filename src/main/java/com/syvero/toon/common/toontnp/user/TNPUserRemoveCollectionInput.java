/*
 * Holds one string, objectId, for the removal; it is null until set and never checked here.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user remove collection".
 */
public class TNPUserRemoveCollectionInput implements Serializable {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

}
