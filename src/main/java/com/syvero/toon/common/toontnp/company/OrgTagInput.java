/*
 * Input carrying one orgTag string.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Input of the Toon service request "org tag".
 */
public class OrgTagInput implements Serializable {

    /**
     * Left out of the request entirely when null, because gson does not write null fields.
     */
    private String orgTag;

    public String getOrgTag() {
        return orgTag;
    }

    public void setOrgTag(String orgTag) {
        this.orgTag = orgTag;
    }

}
