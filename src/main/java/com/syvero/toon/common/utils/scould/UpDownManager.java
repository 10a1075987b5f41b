/*
 * Moves files to and from the network on ThreadPool threads and reports back through ThreadPool's
 * main handler. Uploads are built with newUpInfo, queued by upload and run by uploadNow, which
 * parse turns into a TNPRtnUploadReq. A download goes through downloadFile, which answers from the
 * cache folder when a non-empty file is already there. Otherwise downloadNow streams into a
 * ".part" file and renames it into place. Every result and progress update is posted, so callbacks
 * never run on a worker thread.
 */
package com.syvero.toon.common.utils.scould;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.scould.bean.UpInfo;
import com.syvero.toon.common.utils.scould.inteface.UpCallback;
import com.syvero.toon.common.utils.scould.inteface.UpProgressCallback;
import com.syvero.toon.core.utils.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads files to the file cloud and downloads files into the app's cache folders. An upload posts the file
 * (multipart "file", the business code as "toonKey") to its address, by default the cloud's /uploadFile, and
 * hands the callback the server's answer ({@link TNPRtnUploadReq}, its pubUrl the file's address); a download
 * keeps the file under the folder given, named after its address, and is not fetched again once kept. Callbacks
 * run on the main thread.
 */
public class UpDownManager {

    /** Where uploads go unless an UpInfo names another address. */
    public static final String DEFAULT_UPLOAD_URL = "http://upload.example/uploadFile";
    /** A download failed: no answer, or an error answer. */
    public static final int DOWNLOAD_ERROR = -1;

    /**
     * One shared instance; the constructor is protected rather than private.
     */
    private static final UpDownManager INSTANCE = new UpDownManager();

    protected UpDownManager() {
    }

    public static UpDownManager getInstance() {
        return INSTANCE;
    }

    /** An upload of the file at localPath for the business functionCode; isDelete deletes it once uploaded. */
    public static UpInfo newUpInfo(String localPath, String functionCode, boolean isDelete,
                                   UpCallback<TNPRtnUploadReq> callback) {
        // Passes a null upload address, so uploadNow falls back to DEFAULT_UPLOAD_URL.
        return newUpInfo(localPath, functionCode, isDelete, callback, null);
    }

    /** As newUpInfo, with the address to upload to (null: the default). */
    public static UpInfo newUpInfo(String localPath, String functionCode, boolean isDelete,
                                   UpCallback<TNPRtnUploadReq> callback, String uploadUrl) {
        UpInfo info = new UpInfo();
        info.setLocalPath(localPath);
        info.setFunctionCode(functionCode);
        info.setDelete(isDelete);
        info.setCallback(callback);
        // Null or empty both select the default, as uploadNow tests with TextUtils.isEmpty;
        // headers and input are left unset here.
        info.setUploadUrl(uploadUrl);
        return info;
    }

    /** Uploads info's file in the background. */
    public void upload(final UpInfo info) {
        // Returns at once; the result comes later through the info's callback on the main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                uploadNow(info);
            }
        });
    }

    /** Downloads url into the folder cacheDir (a file named after url, ending in suffix). */
    public void downloadFile(final String url, final String cacheDir, final String suffix,
                             final DownloadCallback callback) {
        // Named by the MD5 of url plus the suffix, so the same url and suffix always map to the
        // same file in cacheDir; a null suffix adds nothing.
        final File file = new File(cacheDir, EncryptUtil.getMD5String(url) + (suffix == null ? "" : suffix));
        // Only a non-empty regular file counts as cached, so a zero-length file is fetched again;
        // a cache hit is still posted, so success never arrives inside this call.
        if (file.isFile() && file.length() > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.postSuccess(file);
                    }
                }
            });
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                downloadNow(url, file, callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    void uploadNow(final UpInfo info) {
        final UpCallback callback = info.getCallback();
        // A null path becomes "", which is not a file, so nothing is sent and the callback gets
        // onFail.
        File file = new File(info.getLocalPath() == null ? "" : info.getLocalPath());
        String body = null;
        if (file.isFile()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
            // The business code is sent only when it is set.
            if (info.getFunctionCode() != null) {
                form.addFormDataPart("toonKey", info.getFunctionCode());
            }
            Request.Builder request = new Request.Builder().post(form.build())
                    .url(TextUtils.isEmpty(info.getUploadUrl()) ? DEFAULT_UPLOAD_URL : info.getUploadUrl());
            Map<String, String> headers = info.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Content-Type is skipped because the multipart body supplies its own, which
                    // carries the boundary.
                    if (!"Content-Type".equalsIgnoreCase(header.getKey())) {
                        request.addHeader(header.getKey(), header.getValue());
                    }
                }
            }
            try {
                // Blocks this pool thread; only a 2xx answer with a body is kept, so an error
                // status leaves body null and ends in onFail.
                Response response = OkHttpClientManager.getCertificatesClient().newCall(request.build()).execute();
                ResponseBody responseBody = response.body();
                if (response.isSuccessful() && responseBody != null) {
                    body = responseBody.string();
                }
                // string() has already read the whole body, so closing here loses nothing.
                response.close();
            } catch (IOException e) {
                body = null;
            }
        }
        // Parsed on the worker thread, so the main thread only dispatches the result.
        final TNPRtnUploadReq result = body == null ? null : parse(body);
        final String raw = body;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                // An UpProgressCallback gets the raw text for any 2xx answer, even one parse
                // rejected; other callbacks need a parsed answer whose code is 0.
                if (callback instanceof UpProgressCallback && raw != null) {
                    callback.onSuccess(raw);
                } else if (result != null) {
                    // The answer is tagged with the local path so the caller can match it to its
                    // file.
                    result.setLocalUrl(info.getLocalPath());
                    callback.onSuccess(result);
                } else {
                    callback.onFail(info.getLocalPath());
                    // Returns before the delete, so the local file survives a failed upload.
                    return;
                }
                // Deletion happens after the callback has run, on the main thread.
                if (info.isDelete()) {
                    FileUtils.delete(new File(info.getLocalPath()));
                }
            }
        });
    }

    /** The upload answer: the envelope's data (or the answer itself) when its code is 0, else null. */
    static TNPRtnUploadReq parse(String body) {
        try {
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            // Reads meta.code when there is a meta object and the top-level code otherwise; a
            // missing code counts as success.
            JsonElement code = root.has("meta") ? root.getAsJsonObject("meta").get("code") : root.get("code");
            // e.g. {"meta":{"code":0},"data":{"pubUrl":"u"}} passes and its data is mapped, while
            // {"code":500} returns null.
            if (code != null && code.getAsInt() != 0) {
                return null;
            }
            // When data is absent or not an object, the whole answer is mapped, so a flat
            // {"pubUrl":"u"} also works.
            JsonElement data = root.has("data") && root.get("data").isJsonObject() ? root.get("data") : root;
            return new Gson().fromJson(data, TNPRtnUploadReq.class);
        } catch (RuntimeException e) {
            // Malformed JSON, a root that is not an object, or a non-numeric code all throw
            // runtime exceptions and end as null.
            return null;
        }
    }

    private void downloadNow(String url, final File file, final DownloadCallback callback) {
        boolean ok = false;
        try {
            Response response = OkHttpClientManager.getCertificatesClient()
                    .newCall(new Request.Builder().url(url).get().build()).execute();
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // If the folder cannot be made, FileOutputStream throws below and the download is
                // reported as failed.
                file.getParentFile().mkdirs();
                // Writes to a ".part" file first, so downloadFile never takes a half-written file
                // for a cached one.
                File part = new File(file.getPath() + ".part");
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    // OkHttp gives -1 when the length is unknown, and that -1 is passed on as the
                    // total.
                    long total = body.contentLength();
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Each read posts one update; a 20000-byte file read in full 8192-byte
                        // chunks posts 8192, 16384 and 20000.
                        progress(callback, total, done);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // The rename makes the finished file visible under its cached name; if the rename
                // fails, the download counts as failed.
                ok = part.renameTo(file);
            }
            response.close();
        } catch (IOException | RuntimeException e) {
            // Covers I/O errors and runtime ones such as a malformed url rejected by
            // Request.Builder; both end in postFail with DOWNLOAD_ERROR.
            ok = false;
        }
        final boolean success = ok;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.postSuccess(file);
                } else {
                    callback.postFail(file, DOWNLOAD_ERROR);
                }
            }
        });
    }

    /**
     * Each update is its own post on the same handler, so updates reach the callback in order and
     * before the final success or failure.
     */
    private void progress(final DownloadCallback callback, final long total, final long done) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.postDownloadProgress(total, done);
                }
            });
        }
    }

    /**
     * Every callback of this class passes through here.
     */
    private static void post(Runnable runnable) {
        ThreadPool.getMainHandler().post(runnable);
    }
}
