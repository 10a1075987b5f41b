package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): CompanyOutput.
 */
public class CompanyOutput {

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
