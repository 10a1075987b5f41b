package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGroupCardByUserMapOutput.
 */
public class TNPGroupCardByUserMapOutput {

    private TNPMyCreateGroups map;
    private String version;

    public TNPMyCreateGroups getMap() {
        return map;
    }

    public void setMap(TNPMyCreateGroups map) {
        this.map = map;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
