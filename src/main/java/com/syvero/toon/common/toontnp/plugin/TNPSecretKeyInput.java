package com.syvero.toon.common.toontnp.plugin;

/**
 * Bean of the Toon services (gson): TNPSecretKeyInput.
 */
public class TNPSecretKeyInput {

    private String plainText;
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
