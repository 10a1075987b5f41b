/*
 * The result side of the e-card status query. It carries one ecardStatus string, which is null
 * until it is set.
 */
package com.syvero.toon.business.authentication.bean;

public class TNPQueryEcardStatusOutput {

    private String ecardStatus;

    public String getEcardStatus() {
        return ecardStatus;
    }

    public void setEcardStatus(String ecardStatus) {
        this.ecardStatus = ecardStatus;
    }
}
