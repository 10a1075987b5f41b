package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserNewGetListCollectionByTypeInput.
 */
public class TNPUserNewGetListCollectionByTypeInput {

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
