/*
 * A gson bean of one company: its comId and comName, read from JSON keys of the same names.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * Answer of the Toon service request "company" (read with gson).
 */
public class CompanyOutput implements Serializable {

    private String comId;
    private String comName;

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

}
