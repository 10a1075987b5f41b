/*
 * Carries a userId and an array of collectIds for one removal request.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * Input of the Toon service request "user new remove collection".
 */
public class TNPUserNewRemoveCollectionInput implements Serializable {

    /**
     * The array is stored and returned as the same reference, so edits through either side show in
     * the other; it is null until set.
     */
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
