/*
 * A VolleyError that wraps the cause of an unreadable answer body.
 */
package com.syvero.network.core.volley;

/**
 * The answer of a Request could not be read.
 */
public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
