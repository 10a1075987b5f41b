/*
 * Serializable holder for a token, an int type and a url used by rich edit content. Its setters
 * return this for chaining, as in new RichEditCloud().setToken(t).setType(1).setUrl(u).
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

public class RichEditCloud implements Serializable {

    private String token;

    /**
     * Reads as 0 when never set.
     */
    private int type;

    private String url;

    public String getToken() {
        return token;
    }

    public RichEditCloud setToken(String token) {
        this.token = token;
        return this;
    }

    public int getType() {
        return type;
    }

    public RichEditCloud setType(int type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public RichEditCloud setUrl(String url) {
        this.url = url;
        return this;
    }
}
