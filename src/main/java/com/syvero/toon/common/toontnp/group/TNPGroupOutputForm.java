/*
 * Holds version and enrollType for one group entry.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Answer of the Toon service request "group" (read with gson).
 */
public class TNPGroupOutputForm implements Serializable {

    /**
     * Boxed Long, so it can be null, while enrollType below is a primitive that reads 0 when
     * absent.
     */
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
