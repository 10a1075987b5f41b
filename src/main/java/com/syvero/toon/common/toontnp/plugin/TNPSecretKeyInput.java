/*
 * Pairs plainText with an appId, both as plain strings; nothing here transforms or checks the
 * text.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * Input of the Toon service request "secret key".
 */
public class TNPSecretKeyInput implements Serializable {

    private String plainText;
    /**
     * appId is a String here, as in TNPRemoveToonAppByIdInput.
     */
    private String appId;

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
