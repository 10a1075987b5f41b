/*
 * CountingRequestBody calls this after each chunk with the running and total byte counts.
 */
package com.syvero.network.qiniu.http;

/**
 * Told how much of a request body has been written.
 */
public interface ProgressHandler {

    void onProgress(int bytesWritten, int totalSize);
}
