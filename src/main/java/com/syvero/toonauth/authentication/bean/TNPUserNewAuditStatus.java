package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the audit-status query of the Beijing real-name module.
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
