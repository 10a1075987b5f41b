/*
 * Abstract callback whose hooks all default to no-ops, so a subclass overrides only the transfer
 * events it needs, each keyed by referenceId.
 */
package com.syvero.toon.common.tooncloud;

public abstract class FileTransferCallback {
    public void onStart(int referenceId) {
    }

    public void onProgress(int referenceId, long currentBytes, long totalBytes) {
    }

    public void onFinish(int referenceId, String result) {
    }

    public void onCancel(int referenceId) {
    }

    public void onFail(int referenceId) {
    }

    public void onPause(int referenceId) {
    }
}
