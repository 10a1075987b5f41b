/*
 * Base of the request errors; it carries either a message or a wrapped cause.
 */
package com.syvero.network.core.volley;

/**
 * Why a volley Request failed.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
