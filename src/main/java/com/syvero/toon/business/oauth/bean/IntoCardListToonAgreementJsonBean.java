/*
 * Serializable holder of a single int, silent, read and written through its getter and setter.
 */
package com.syvero.toon.business.oauth.bean;

import java.io.Serializable;

/**
 * The showMask of a toon:// link into the card list: silent (1) opens it without the agreement prompt.
 */
public class IntoCardListToonAgreementJsonBean implements Serializable {

    private int silent;

    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }
}
