package com.syvero.toon.common.toontnp.company;

/**
 * Bean of the Toon services (gson): OrgTagIconEntity.
 */
public class OrgTagIconEntity {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
