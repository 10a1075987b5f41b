/*
 * Holds only statusCode, as text rather than a number; it stays null if the answer omits it.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;

/**
 * Answer of the Toon service request "create group" (read with gson).
 */
public class CreateGroupOutput implements Serializable {

    private String statusCode;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
