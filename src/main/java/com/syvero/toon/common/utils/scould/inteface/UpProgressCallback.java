/*
 * UpDownManager hands it the raw answer text instead of a parsed TNPRtnUploadReq.
 */
package com.syvero.toon.common.utils.scould.inteface;

/**
 * Hears an upload's progress and its end: the answer comes as the server's raw text.
 */
public interface UpProgressCallback extends UpCallback<String> {

    void onProgress(int bytesWritten, int totalSize);
}
