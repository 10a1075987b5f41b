/*
 * Carries the server's answer to adding a card as one string, content, which this class does not
 * parse.
 */
package com.syvero.toon.business.toonpay.bean;

/**
 * Answer of the wallet server: TNPAddBankCardOutput.
 */
public class TNPAddBankCardOutput implements java.io.Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
