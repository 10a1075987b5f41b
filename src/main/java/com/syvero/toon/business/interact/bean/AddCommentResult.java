/*
 * Carries the status code returned after adding a comment; setStatus returns this for chaining.
 */
package com.syvero.toon.business.interact.bean;

public class AddCommentResult {
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public AddCommentResult setStatus(Integer status) {
        this.status = status;
        return this;
    }
}
