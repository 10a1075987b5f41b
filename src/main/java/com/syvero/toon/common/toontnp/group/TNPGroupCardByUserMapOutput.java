/*
 * Wraps a TNPMyCreateGroups, which splits TNPGroupIds into created and joined lists, together with
 * a version string.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Answer of the Toon service request "group card by user map" (read with gson).
 */
public class TNPGroupCardByUserMapOutput implements Serializable {

    /**
     * Null when the answer has no map, so check it before reading either list.
     */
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
