/*
 * Serializable bean for a service account shown in a session, linked to it by sessionId. All
 * fields start null and change only through the setters; appLittleIcon holds the avatar as a
 * string.
 */
package com.solvotec.tnim.session;

import java.io.Serializable;

/**
 * A service account (app) that sends notices into a session: its id, name and avatar.
 */
public class CTNAppInfo implements Serializable {

    private String appId;
    private String sessionId;
    private String appTitle;
    private String appLittleIcon;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppLittleIcon() {
        return appLittleIcon;
    }

    public void setAppLittleIcon(String appLittleIcon) {
        this.appLittleIcon = appLittleIcon;
    }

}
