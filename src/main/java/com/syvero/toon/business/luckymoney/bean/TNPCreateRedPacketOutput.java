/*
 * Holds the single text field, content, of the create-red-packet answer, with a getter and setter
 * and no logic.
 */
package com.syvero.toon.business.luckymoney.bean;

/**
 * Answer of the wallet server: TNPCreateRedPacketOutput.
 */
public class TNPCreateRedPacketOutput implements java.io.Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
