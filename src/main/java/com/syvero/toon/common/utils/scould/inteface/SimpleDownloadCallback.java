/*
 * Gives every DownloadCallback method an empty body, so a subclass can override only postSuccess,
 * for instance, and ignore progress, failure and cancel. The class stays abstract and must be
 * subclassed.
 */
package com.syvero.toon.common.utils.scould.inteface;

import com.syvero.toon.common.base.DownloadCallback;

import java.io.File;

/**
 * A {@link DownloadCallback} whose caller overrides only what it needs.
 */
public abstract class SimpleDownloadCallback implements DownloadCallback {

    @Override
    public void postSuccess(File localFile) {
    }

    @Override
    public void postCancel(File file) {
    }

    @Override
    public void postDownloadProgress(long totalSize, long currentSize) {
    }

    @Override
    public void postFail(File file, int errorCode) {
    }
}
