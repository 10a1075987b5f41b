/*
 * Gets one outcome for each request: onResponse with the status and body, or onError with the
 * failure.
 */
package com.syvero.toongine.nativeapi.common.net.request.callback;

/**
 * Told, on the main thread, how an engine request ended: the answer's body or the failure.
 */
public interface MyCallBack {

    /**
     * code is the HTTP status, error statuses included, and body is empty when the answer had
     * none.
     */
    void onResponse(int code, String body);

    void onError(Exception e);
}
