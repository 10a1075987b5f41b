/*
 * Carries one field, the routing table version string, which is null until set.
 */
package com.syvero.network.common.bean;

/**
 * The input of the router request: the version of the routing table the app holds.
 */
public class TNPVersionForm {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
