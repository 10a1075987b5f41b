/*
 * Describes one app entry of the community portal: an icon, a display name, a type string and the
 * url to open. All fields are plain strings with no checks or defaults.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 小区门户的一个应用入口
 */
public class ResidentialAreaPortalItem {
    private String icon;
    private String name;
    private String type;
    private String url;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
