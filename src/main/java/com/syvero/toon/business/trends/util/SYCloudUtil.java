/*
 * Builds a multipart POST to cloudUrl/uploadFile carrying the storage token, the public flag, the
 * file and optionally a folder, and enqueues it on one shared OkHttpClient. The answer is parsed
 * as JSON. A successful status with a pubUrl field yields a response holding pubUrl and the local
 * path. Anything else, including network errors and unreadable JSON, yields a response holding the
 * path and a non-empty code. The callback runs on an OkHttp worker thread, so callers must switch
 * threads themselves.
 */
package com.syvero.toon.business.trends.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.toon.business.trends.util.sycloud.bean.UpLoadResponse;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file to the toon file cloud (POST CLOUD_URL/uploadFile, multipart, with the user's
 * storage token) without blocking, and tells the caller the result: an UpLoadResponse with the
 * file's public address and its local path, and an empty code when it succeeded.
 */
public class SYCloudUtil {

    /** Told once per upload; the call can be cancelled meanwhile. */
    public interface ISYCloudBack {
        void back(UpLoadResponse response, Call call);
    }

    /**
     * One client serves all uploads, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Starts the upload and returns its call. fileName names the file on the cloud (its own name when
     * empty), path is the cloud folder (none when empty), isPublic whether anyone may read it.
     */
    public static Call upImgToCloudAsync(String cloudUrl, String token, final String file, final ISYCloudBack back,
                                         String fileName, String path, boolean isPublic) {
        File local = new File(file);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("stoken", token)
                .addFormDataPart("isPublic", isPublic ? "1" : "0")
                .addFormDataPart("file", fileName == null || fileName.isEmpty() ? local.getName() : fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), local));
        if (path != null && !path.isEmpty()) {
            body.addFormDataPart("path", path);
        }
        Request request = new Request.Builder().url(ToonNetUtils.toBase(cloudUrl + "/uploadFile")).post(body.build()).build();
        Call call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                back.back(failed(file, e.getMessage()), c);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The whole body is read as text before parsing; an absent body counts as empty
                // text, which Gson parses to null and so sends down the failure branch.
                String text = response.body() == null ? "" : response.body().string();
                UpLoadResponse result;
                try {
                    JsonObject json = new Gson().fromJson(text, JsonObject.class);
                    // An HTTP success and a pubUrl field are both required; a 200 answer without
                    // pubUrl fails with the code "HTTP 200".
                    if (response.isSuccessful() && json != null && json.has("pubUrl")) {
                        result = new UpLoadResponse();
                        result.setFilePath(file);
                        result.setPubUrl(json.get("pubUrl").getAsString());
                    } else {
                        result = failed(file, "HTTP " + response.code());
                    }
                } catch (RuntimeException e) {
                    result = failed(file, e.getMessage());
                }
                back.back(result, c);
            }
        });
        return call;
    }

    /**
     * Callers treat a non-empty code as the mark of failure, so the code is never left empty: a
     * missing message becomes "-1".
     */
    private static UpLoadResponse failed(String file, String why) {
        UpLoadResponse result = new UpLoadResponse();
        result.setFilePath(file);
        result.setCode(why == null || why.isEmpty() ? "-1" : why);
        return result;
    }
}
