package com.syvero.toon.common.toontnp.card;

/**
 * Bean of the Toon services (gson): TNPGetListRelationItemInput.
 */
public class TNPGetListRelationItemInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
