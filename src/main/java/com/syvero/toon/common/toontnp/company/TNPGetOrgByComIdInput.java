package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): TNPGetOrgByComIdInput.
 */
public class TNPGetOrgByComIdInput {

    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

}
