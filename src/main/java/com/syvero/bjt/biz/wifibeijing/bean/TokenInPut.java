/*
 * A Serializable holder of a single text field, data. It stays null until it is set or read from
 * an answer with that key.
 */
package com.syvero.bjt.biz.wifibeijing.bean;

import java.io.Serializable;

/**
 * The temporary token the Wi-Fi Beijing service hands back (its payload as text).
 */
public class TokenInPut implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
