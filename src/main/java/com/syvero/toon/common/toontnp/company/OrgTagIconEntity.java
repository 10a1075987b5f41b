/*
 * A gson bean holding a single iconUrl string.
 */
package com.syvero.toon.common.toontnp.company;

import java.io.Serializable;

/**
 * A org tag icon entity as the Toon services describe it (read and written with gson).
 */
public class OrgTagIconEntity implements Serializable {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
