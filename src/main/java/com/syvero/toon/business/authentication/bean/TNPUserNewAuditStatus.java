/*
 * Wraps one TNPUserNewAuditStatusData under data, with no other fields; data stays null until the
 * reply sets it, so readers must check it first.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the newer audit-status query: the basic and advanced audit states.
 */
public class TNPUserNewAuditStatus implements Serializable {

    private TNPUserNewAuditStatusData data;

    public TNPUserNewAuditStatusData getData() {
        return data;
    }

    public void setData(TNPUserNewAuditStatusData data) {
        this.data = data;
    }
}
