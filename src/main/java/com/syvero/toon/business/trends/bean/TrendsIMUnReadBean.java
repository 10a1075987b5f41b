/*
 * Holds a primitive int type, which reads 0 when the data leaves it out, and the strings to and
 * from, which stay null when absent. The setters store every value unchecked.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one trends im un read bean, as the server sends it and the screens show it.
 */
public class TrendsIMUnReadBean implements Serializable {

    private int type;
    private String to;
    private String from;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
