/*
 * Holds one content string, null until set; ContentBean keeps a list of these.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one ext info, as the server sends it and the screens show it.
 */
public class ExtInfo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
