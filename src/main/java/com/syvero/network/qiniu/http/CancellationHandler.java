/*
 * CountingRequestBody checks this before each write; true aborts the write with an IOException.
 */
package com.syvero.network.qiniu.http;

/**
 * Asked while a request body is written whether the upload was cancelled.
 */
public interface CancellationHandler {

    boolean isCancelled();
}
