/*
 * Adds only orgName to the inherited card fields, as a plain get/set pair without checks.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * A card feed as the Toon services describe it (read and written with gson).
 */
public class TNPCardFeed extends TNPFeed {

    private String orgName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

}
