/*
 * A Serializable holder of three strings with plain getters and setters, so it can travel in an
 * Intent extra. All three start null, and no method here checks or parses data.
 */
package com.syvero.compat;

import java.io.Serializable;

/**
 * A push message that can wake the locked screen: its title, its content and the data it carries.
 */
public class PushMessage implements Serializable {

    private String title;
    private String content;
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
