/*
 * Holds a link with its title and icon as three independent strings behind plain accessors; no
 * check ties them, so any may be null or empty while the others are set, and each getter returns
 * exactly what its setter stored.
 */
package com.syvero.toon.common.toontnp.user;

import java.io.Serializable;

/**
 * A user collections link as the Toon services describe it (read and written with gson).
 */
public class TNPUserCollectionsLink implements Serializable {

    private String link;
    private String linkTitle;
    private String linkIcon;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkIcon() {
        return linkIcon;
    }

    public void setLinkIcon(String linkIcon) {
        this.linkIcon = linkIcon;
    }

}
