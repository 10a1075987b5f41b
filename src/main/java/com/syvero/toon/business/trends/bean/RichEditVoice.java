/*
 * Serializable voice recording settings: encoder and format strings, a time that defaults to 180
 * and a count that defaults to -1. Setters return this for chaining.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

public class RichEditVoice implements Serializable {

    private String encoder;

    private String format;

    /**
     * Stays 180 unless setTime replaces it.
     */
    private int time = 180;

    /**
     * Stays -1 unless setCount replaces it.
     */
    private int count = -1;

    public int getCount() {
        return count;
    }

    public RichEditVoice setCount(int count) {
        this.count = count;
        return this;
    }

    public String getEncoder() {
        return encoder;
    }

    public RichEditVoice setEncoder(String encoder) {
        this.encoder = encoder;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public RichEditVoice setFormat(String format) {
        this.format = format;
        return this;
    }

    public int getTime() {
        return time;
    }

    public RichEditVoice setTime(int time) {
        this.time = time;
        return this;
    }

}
