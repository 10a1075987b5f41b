/*
 * Adds a detailed failure hook to the shared transfer callback; SysCloudManager calls onDetailFail
 * when a transfer cannot start.
 */
package com.syvero.network.tooncloud;

/**
 * Callback of a cloud transfer as the com.syvero.network package names it; it is
 * com.syvero.toon.common.tooncloud.FileTransferCallback.
 */
public abstract class FileTransferCallback extends com.syvero.toon.common.tooncloud.FileTransferCallback {

    /** A failed transfer with its error code and message; handed on to onFail unless overridden. */
    public void onDetailFail(int referenceId, int errCode, String errMsg) {
        onFail(referenceId);
    }
}
