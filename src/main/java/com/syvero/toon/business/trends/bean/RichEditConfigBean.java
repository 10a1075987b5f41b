package com.syvero.toon.business.trends.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable rich editor limits, one RichEditCountLimit for each content kind. Only the text
 * limit has a setter here, and it parses that limit from a JSON string.
 */
public class RichEditConfigBean implements Serializable {

    private RichEditCountLimit text;

    private RichEditCountLimit image;
    private RichEditCountLimit map;
    private RichEditCountLimit video;
    private RichEditCountLimit voice;


    /**
     * Marked transient, so Java deserialization leaves this null, and setTextConfig creates a new
     * Gson before using it.
     */
    private transient Gson gson = new Gson();


    public void setTextConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            if (gson == null) {
                gson = new Gson();
            }
            text = gson.fromJson(config, RichEditCountLimit.class);
        }
    }

}
