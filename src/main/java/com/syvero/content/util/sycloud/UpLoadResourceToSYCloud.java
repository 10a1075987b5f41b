/*
 * Builds OkHttp calls that upload a local file as a multipart form, without running them; callers
 * get back a Call to enqueue or execute. The two-argument methods fill the shared url field from a
 * host and the HTTPS flag, then delegate to the one-argument builders, which read url. A
 * one-argument builder called before url is set has no address to post to. Each builder streams
 * the file through createCustomRequestBody, sends the bean's token as the stoken header and
 * creates the call through the instrumentation helper.
 */
package com.syvero.content.util.sycloud;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.syvero.content.util.sycloud.bean.AudioRequestBean;
import com.syvero.content.util.sycloud.bean.BaseRequestUpload;
import com.syvero.network.common.CoreService;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.core.volley.toolbox.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * service 上传资源到sycloud
 *
 */
@NBSInstrumented
public class UpLoadResourceToSYCloud extends CoreService {


    /**
     * In seconds; getHostnameVerifierClient applies it to connect, write and read.
     */
    public static final int TIME_OUT = 60;
    String urlFormat = "http%s://%s/uploadFile";
    String urlFormatAudio = "http%s://%s/upload/audioconvert";
    /**
     * Null until the first two-argument call and never reset afterwards.
     */
    String url;

    public UpLoadResourceToSYCloud() {
        OkHttpClientManager.getCertificatesClient();
    }

    public Call enqueue(BaseRequestUpload bean, String sycloudUrl) {
        // url is built only while null, so later calls reuse the first address whatever sycloudUrl
        // they pass.
        if (url == null) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (sycloudUrl != null) {
                url = String.format(urlFormat, https, sycloudUrl);
            } else {
                // A fixed plain-http address is used when no host is given.
                url = "http://upload.example/uploadFile";
            }
        }
        return enqueue(bean);
    }

    public Call enqueueAudio(AudioRequestBean bean, String sycloudUrl) {
        // Shares the url field with enqueue, so whichever two-argument method runs first decides
        // the address for both.
        if (url == null) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (sycloudUrl != null) {
                url = String.format(urlFormatAudio, https, sycloudUrl);
            } else {
                url = "http://upload.example/upload/audioconvert";
            }
        }
        return enqueueAudio(bean);
    }


    public Call enqueueAudio(AudioRequestBean bean) {
        // A fresh client copy with 60-second timeouts is made for each call.
        OkHttpClient client = getHostnameVerifierClient();
        String path = bean.getFilePath();
        File file = new File(path);
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The progress callback is empty, so upload progress is not reported.
        RequestBody requestBody = createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
            @Override
            public void onProgress(long contentLength, long bytesWritten, boolean done) {
            }
        });
        requestBodyBuilder.addFormDataPart("file", file.getName(), requestBody);
        // The audio form carries only the file and a fixed mp3 format, with none of the optional
        // fields enqueue adds.
        requestBodyBuilder.addFormDataPart("audioFormat", "mp3");
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();
        Call call;
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = NBSOkHttp3Instrumentation.newCall(client,request);
        }
        return call;
    }

    public Call enqueue(final BaseRequestUpload bean) {
        OkHttpClient client = getHostnameVerifierClient();
        String path = bean.getFilePath();
        File file = new File(path);
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
            @Override
            public void onProgress(long contentLength, long bytesWritten, boolean done) {
            }
        });
        requestBodyBuilder.addFormDataPart("file", file.getName(), requestBody);
        // Optional fields are sent only when non-empty; null and "" both skip them.
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {
            // Suffix falls back to ".jpg" when the bean gives none.
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();
        Call call;
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = NBSOkHttp3Instrumentation.newCall(client,request);
        }
        return call;
    }


    /**
     * Builds the same form as enqueue but takes a BaseRequestUpload and posts to whatever url
     * already holds.
     */
    public Call enqueueAudio(final BaseRequestUpload bean) {
        // Uses the shared certificates client directly, without the timeout copy the other
        // builders make.
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        String path = bean.getFilePath();
        File file = new File(path);
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
            @Override
            public void onProgress(long contentLength, long bytesWritten, boolean done) {
            }
        });
        requestBodyBuilder.addFormDataPart("file", file.getName(), requestBody);
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(url)
                .post(requestBodyBuilder.build())
                .build();
        Call call = null;
        if (!(client instanceof OkHttpClient)) {
            call = client.newCall(request);
        } else {
            call = NBSOkHttp3Instrumentation.newCall(client,request);
        }
        return call;
    }

    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Read from the file each time it is called; File.length gives 0 for a missing
                // file.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source source;
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // Counts down the bytes not yet written, starting at the full file size.
                    Long remaining = contentLength();
                    // Reads at most 2048 bytes per pass. For a 5000-byte file, remaining goes
                    // 2952, 904, 0, and done is true only on the last pass.
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Arguments are evaluated left to right, so remaining == 0 sees the value
                        // just reduced by readCount.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    interface ProgressListener {
        /**
         * The second value is the number of bytes still left to send, not the number already sent.
         */
        void onProgress(long total, long remaining, boolean done);
    }

    private static OkHttpClient getHostnameVerifierClient() {
        // 创建OkHttpClient对象。
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        // newBuilder yields a separate client with its own timeouts and leaves the shared
        // certificates client unchanged.
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }
}
