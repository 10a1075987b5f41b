package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): OrgTagInput.
 */
public class OrgTagInput {

    private String orgTag;

    public String getOrgTag() {
        return orgTag;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }

}
