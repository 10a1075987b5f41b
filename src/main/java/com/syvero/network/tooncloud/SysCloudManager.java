/*
 * Each transfer is keyed by an id that SCTask.getReferenceId computes from the URL, the local path
 * and an upload flag. The callback is registered under that id before SCTransferManager starts the
 * transfer, so it is already in place when the transfer begins. Uploads always go to UPLOAD_URL,
 * so one file path always gives the same upload id. getUrlFromUploadResult turns an upload's
 * answer into an address.
 */
package com.syvero.network.tooncloud;

import android.text.TextUtils;

import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.toon.common.tooncloud.SCTask;
import com.syvero.toon.common.tooncloud.SCTransferManager;

import java.io.File;

/**
 * The chat's cloud transfers: resumable uploads of local files to the file cloud and downloads of its files, each
 * known by a reference id (the same for the same file) under which callbacks hear of its progress.
 */
public class SysCloudManager {

    /** The cloud's upload address; the network layer resolves its host like every other. */
    public static final String UPLOAD_URL = "http://files.cloud.example/uploadFile";
    /**
     * The prefix put before an uploaded file's storage id when the result has no public URL.
     */
    private static final String FILE_HOST = "http://files.cloud.example/";

    private static final SysCloudManager INSTANCE = new SysCloudManager();

    public static SysCloudManager getInstance() {
        return INSTANCE;
    }

    /** Uploads the file at PATH; CALLBACK hears of it. Returns the reference id, or -1 (no such file). */
    public int uploadToonFile(String path, FileTransferCallback callback) {
        SCTransferManager.getInstance().registerListener(getUploadReferenceId(path), callback);
        int ref = SCTransferManager.getInstance().startUpload(UPLOAD_URL, path, true);
        // On -1 the callback gets onDetailFail with -1 as both the reference id and the error
        // code, plus a message naming the path.
        if (ref == -1 && callback != null) {
            callback.onDetailFail(-1, -1, "no file " + path);
        }
        return ref;
    }

    /** Downloads URL into SAVEFILE; CALLBACK hears of it. Returns the reference id, or -1. */
    public int downloadToonFile(String url, File saveFile, FileTransferCallback callback) {
        // saveFile must not be null; its path, together with the URL, forms the download id.
        String path = saveFile.getPath();
        SCTransferManager.getInstance().registerListener(getDownloadReferenceId(url, path), callback);
        int ref = SCTransferManager.getInstance().startDownload(url, path);
        if (ref == -1 && callback != null) {
            callback.onDetailFail(-1, -1, "cannot download " + url);
        }
        return ref;
    }

    public int getUploadReferenceId(String path) {
        return SCTask.getReferenceId(UPLOAD_URL, path, true);
    }

    public int getDownloadReferenceId(String url, String path) {
        return SCTask.getReferenceId(url, path, false);
    }

    /** The address of an uploaded file: its public URL, else the cloud's address of its storage id. */
    public String getUrlFromUploadResult(SCUploadResult result) {
        // A null result gives null rather than throwing.
        if (result == null) {
            return null;
        }
        if (!TextUtils.isEmpty(result.getPubUrl())) {
            return result.getPubUrl();
        }
        // Example: with no pubUrl and a stoid of abc, the result is FILE_HOST followed by abc;
        // when both are empty or null, the result is null.
        return TextUtils.isEmpty(result.getStoid()) ? null : FILE_HOST + result.getStoid();
    }
}
