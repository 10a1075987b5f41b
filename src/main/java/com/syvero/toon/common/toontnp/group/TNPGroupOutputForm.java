package com.syvero.toon.common.toontnp.group;

/**
 * Bean of the Toon services (gson): TNPGroupOutputForm.
 */
public class TNPGroupOutputForm {

    private Long version;
    private int enrollType;

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

}
