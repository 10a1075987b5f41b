/*
 * Carries the address and MIME type of an uploaded recording as plain strings; being Serializable,
 * the whole bean can be written out as one value.
 */
package com.syvero.toon.common.media.bean;

import java.io.Serializable;

/**
 * A recorded voice once uploaded: its address and MIME type.
 */
public class VoiceResultBean implements Serializable {

    private String url;
    private String mime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }
}
