/*
 * Input carrying one comId string.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Input of the Toon service request "get org by com id".
 */
public class TNPGetOrgByComIdInput implements Serializable {

    /**
     * When null, the request goes out with no comId at all.
     */
    private String comId;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

}
