package com.syvero.toon.common.toontnp.user;

/**
 * Bean of the Toon services (gson): TNPUserNewRemoveCollectionInput.
 */
public class TNPUserNewRemoveCollectionInput {

    private String[] collectIds;
    private String userId;

    public String[] getCollectIds() {
        return collectIds;
    }

    public void setCollectIds(String[] collectIds) {
        this.collectIds = collectIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
