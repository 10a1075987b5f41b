/*
 * An input bean holding one toonNo string, which stays null until it is set.
 */
package com.syvero.toon.business.authentication.bean;

public class TNPCloseGesturePwd {

    private String toonNo;

    public String getToonNo() {
        return toonNo;
    }

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
