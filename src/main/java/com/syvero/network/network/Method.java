/*
 * Int codes that Request compares against; only POST changes how a request is sent.
 */
package com.syvero.network.network;

/**
 * The HTTP methods of a volley Request.
 */
public interface Method {

    int GET = 0;
    int POST = 1;
}
