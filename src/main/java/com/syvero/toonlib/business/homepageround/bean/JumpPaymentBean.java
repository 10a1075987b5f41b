/*
 * Holds a single service address string, stored and returned as given with no checks.
 */
package com.syvero.toonlib.business.homepageround.bean;

public class JumpPaymentBean {
    private String mainServiceURL;

    public String getMainServiceURL() {
        return mainServiceURL;
    }

    public void setMainServiceURL(String mainServiceURL) {
        this.mainServiceURL = mainServiceURL;
    }
}
