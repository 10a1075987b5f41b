package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserRemoveCollectionInput.
 */
public class TNPUserRemoveCollectionInput {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

}
