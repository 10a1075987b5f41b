/*
 * Declares the callbacks of one download: progress reported as total and current sizes, then
 * exactly one of success, cancel, or failure with an error code.
 */
package com.syvero.toon.common.base;

import java.io.File;

/**
 * Hears a download (on the main thread): its progress and its end (the local file, cancelled, or failed with a
 * code).
 */
public interface DownloadCallback {

    void postSuccess(File localFile);

    void postCancel(File file);

    void postDownloadProgress(long totalSize, long currentSize);

    void postFail(File file, int errorCode);
}
