/*
 * Serializable holder for what a scanned card yields; all three values are strings left null until
 * set. The number's accessors keep the field's form: getbNum and setbNum.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

/**
 * A scanned entity card: its number, the issuing organisation and the card version.
 */
public class ScanBJCard implements Serializable {

    private String bNum;
    private String orgName;
    private String version;

    public String getbNum() {
        return bNum;
    }

    public void setbNum(String bNum) {
        this.bNum = bNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
