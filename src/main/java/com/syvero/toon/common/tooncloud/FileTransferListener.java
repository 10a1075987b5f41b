/*
 * Listener for a transfer's start, byte progress, success URL and failure type.
 */
package com.syvero.toon.common.tooncloud;

public interface FileTransferListener {

    void onSuccess(String url);

    void onProgress(long currentSize, long totalSize);

    void onStart(String url);

    void onFail(int type);
}
