/*
 * Holds an icon and a title as strings. They have the same names and type as the fields in
 * ShareInput, so they can be copied into a share request directly.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends home page share content, as the server sends it and the screens show it.
 */
public class TrendsHomePageShareContent implements Serializable {

    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
