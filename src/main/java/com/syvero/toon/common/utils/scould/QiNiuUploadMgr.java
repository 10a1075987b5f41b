/*
 * Adapts UpDownManager's upload to QiNiuUploadCallback. upload builds an UpInfo that carries the
 * bucket as its business code, sent as the toonKey field, and never deletes the local file. It
 * turns the UpCallback result into a progress of 100 plus the answer's pubUrl, or into
 * ERROR_UPLOAD with the failed path. These calls arrive on the main thread because UpDownManager
 * posts them there.
 */
package com.syvero.toon.common.utils.scould;

import com.syvero.toon.common.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;

/**
 * Uploads media (a picture, a recorded voice) to the file cloud for a bucket, through {@link UpDownManager}, and
 * hands the callback the file's public address.
 */
public class QiNiuUploadMgr {

    /** The upload failed. */
    public static final int ERROR_UPLOAD = -1;

    private static final QiNiuUploadMgr INSTANCE = new QiNiuUploadMgr();

    public static QiNiuUploadMgr getInstance() {
        return INSTANCE;
    }

    /** The bucket pictures go to. */
    public static final String IMAGE_BUCKET = "rss-content-image";

    /** Uploads the picture at path. */
    public void uploadImage(String path, QiNiuUploadCallback callback) {
        upload(IMAGE_BUCKET, path, callback);
    }

    /** Uploads the voice file at path (of MIME type mime) into bucket. */
    public void uploadVoice(String bucket, String path, String mime, QiNiuUploadCallback callback) {
        upload(bucket, path, callback);
    }

    private void upload(String bucket, String path, final QiNiuUploadCallback callback) {
        // Without an upload address, the upload goes to UpDownManager.DEFAULT_UPLOAD_URL.
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(path, bucket, false,
                new UpCallback<TNPRtnUploadReq>() {
                    @Override
                    public void onSuccess(TNPRtnUploadReq result) {
                        if (callback != null) {
                            // Progress is reported only once, as 100, right before success; there
                            // are no intermediate values.
                            callback.onProgress(100);
                            callback.onSuccess(result.getPubUrl());
                        }
                    }

                    @Override
                    public void onFail(String failLocalPath) {
                        if (callback != null) {
                            // The message carries the local path, e.g. "upload failed: " followed
                            // by the path that was given.
                            callback.onError(ERROR_UPLOAD, "upload failed: " + failLocalPath);
                        }
                    }
                }));
    }
}
