/*
 * Wraps one TNPUserNewAuditInfoData under data; the wrapper holds nothing else, and data is null
 * until set.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the newer audit-info query: the user's real-name data.
 */
public class TNPUserNewAuditInfo implements Serializable {

    private TNPUserNewAuditInfoData data;

    public TNPUserNewAuditInfoData getData() {
        return data;
    }

    public void setData(TNPUserNewAuditInfoData data) {
        this.data = data;
    }
}
