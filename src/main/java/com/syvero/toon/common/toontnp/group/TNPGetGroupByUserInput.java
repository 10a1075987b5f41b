package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGetGroupByUserInput.
 */
public class TNPGetGroupByUserInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
