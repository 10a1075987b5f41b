/*
 * Holds one int status, 0 until set; the meaning of each value is not decided here.
 */
package com.syvero.toon.business.trends.bean;

import java.io.Serializable;

/**
 * Answer the server gives to the comment delete call.
 */
public class CommentDeleteResult implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
