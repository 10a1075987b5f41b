/*
 * The request side of the e-card status query. It carries a single toonCode string.
 */
package com.syvero.toon.business.authentication.bean;

public class TNPQueryEcardStatusInput {

    private String toonCode;

    public String getToonCode() {
        return toonCode;
    }

    public void setToonCode(String toonCode) {
        this.toonCode = toonCode;
    }
}
