/*
 * A serializable bean for one app service, holding its title and an icon string. The topline
 * header hands it on as the clicked item.
 */
package com.syvero.topline.bean;

import java.io.Serializable;

/**
 * Data of one app service bean, as the server sends it and the screens show it.
 */
public class AppServiceBean implements Serializable {

    private String appTitle;
    private String icon;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
