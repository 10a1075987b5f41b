/*
 * Upload outcome callbacks, each naming the file: server result, integer progress, or failure
 * code.
 */
package com.syvero.toon.common.tooncloud;

import java.io.File;

public interface ToonCloudUploadCallBack {
    void onSuccess(File file,DirectUploadResult result);
    void onProgress(File file,int progress);
    void onFail(File file,int code);
}
