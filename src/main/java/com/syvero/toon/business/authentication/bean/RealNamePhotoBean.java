/*
 * Single-field Serializable holder; data stays null until the reply sets it, and nothing here
 * checks it.
 */
package com.syvero.toon.business.authentication.bean;

import java.io.Serializable;

/**
 * Reply of the real-name photo upload: data holds the stored photo's address.
 */
public class RealNamePhotoBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
