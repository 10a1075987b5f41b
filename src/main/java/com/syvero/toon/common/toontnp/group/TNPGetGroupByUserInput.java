/*
 * Carries a single version string and nothing else; unset, it stays null.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Input of the Toon service request "get group by user".
 */
public class TNPGetGroupByUserInput implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
