/*
 * Sends a version value with the relation-item request; the answer returns a version of its own in
 * TNPGetListRelationItemResult.
 */
package com.syvero.toon.common.toontnp.card;

import java.io.Serializable;

/**
 * Input of the Toon service request "get list relation item".
 */
public class TNPGetListRelationItemInput implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
