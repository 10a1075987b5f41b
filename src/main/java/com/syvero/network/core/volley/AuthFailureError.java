/*
 * A VolleyError that Request.perform catches from getParams and hands to the error listener
 * unchanged.
 */
package com.syvero.network.core.volley;

/**
 * A Request's parameters or headers could not be made (the user is not signed in).
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
