/*
 * Wraps one primitive boolean, so success reads false both when the server says false and when the
 * field is missing.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Data of one update card trends status bean, as the server sends it and the screens show it.
 */
public class UpdateCardTrendsStatusBean implements Serializable {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
