/*
 * A serializable holder of the one request field: the plain text to be turned into a cipher.
 */
package com.syvero.toon.third.share.bean;

import java.io.Serializable;

/**
 * Input of the share service's request for the anonymous cipher of a shared address.
 */
public class ShareEncryptInput implements Serializable {

    private String plainText;

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
