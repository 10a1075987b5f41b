package com.syvero.toonauth.authentication.bean;

import com.syvero.toon.business.authentication.bean.TNPUserNewAuditInfoData;

import java.io.Serializable;

/**
 * Reply of the audit-info query of the Beijing real-name module: the user's real-name data.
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
