/*
 * Subclasses must handle success and error, while onProgress defaults to doing nothing, so
 * overriding it is optional.
 */
package com.syvero.toon.common.utils.scould.inteface;

/**
 * Hears a cloud upload: its progress in percent, and its end (the file's public address, or an error code and
 * message).
 */
public abstract class QiNiuUploadCallback {

    /** How far the upload got, 0 to 100. */
    public void onProgress(int percent) {
    }

    public abstract void onSuccess(String fileUrl);

    public abstract void onError(int errorCode, String msg);
}
