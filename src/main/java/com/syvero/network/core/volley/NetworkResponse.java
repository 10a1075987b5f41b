/*
 * Request.perform builds one only for a successful status; its header map then ignores case, and
 * data is never null.
 */
package com.syvero.network.core.volley;

import java.util.Map;

/**
 * The raw answer of a Request: status, body bytes and headers.
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
