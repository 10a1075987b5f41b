package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * Asks the app module to encrypt a text for an app: the app's id and the plain text.
 */
public class TNPSecretKeyInput implements Serializable {
    private String appId;
    private String plainText;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
