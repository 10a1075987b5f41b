/*
 * Downloads images over HTTP through an OkHttp client built once per instance from the shared
 * certificates client, with its own timeouts. getStreamFromNetwork builds a GET request and runs
 * it synchronously through the monitoring wrapper. On any status outside 200 to 299 it closes the
 * body stream and throws; otherwise it returns the body wrapped in a buffer together with its
 * declared length. Plain http addresses on whitelisted domains can be rewritten to https, gated by
 * a flag fixed at construction.
 */
package com.syvero.toon.core.utils.imageloader.core.download;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.toon.core.utils.imageloader.core.assist.ContentLengthInputStream;
import com.syvero.toon.core.utils.imageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class OkhttpImageLoader extends BaseImageDownloader {
    private final OkHttpClient mOkHttpClient;
    /**
     * Connect timeout in milliseconds: 15 * 1000 = 15000 ms, that is 15 seconds; write and read
     * timeouts are set separately to 60 seconds.
     */
    private static final long TIME_OUT = 15 * 1000;
    private final boolean mHttps;
    /**
     * Domain fragments are matched with contains, so a match anywhere in the address counts, path
     * or query included.
     */
    private final String[] mValidDomainName;

    public OkhttpImageLoader(Context context) {
        super(context);
        mOkHttpClient = getHostnameVerifierClient();
        mHttps = false;
        mValidDomainName = OkHttpClientManager.VALID_DOMAIN_NAME;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // 白名单域名下的图片地址切换为https
        if (imageUri != null && imageUri.startsWith("http://") && mHttps) {
            for (String validName: mValidDomainName) {
                if (imageUri.contains(validName)) {
                    if (imageUri.contains("http://img.icon")) {
                        imageUri = imageUri.replaceAll("http://img.icon", "https://static");
                        break;
                    }
                    imageUri = imageUri.replaceAll("http://", "https://");
                    break;
                }
            }
        }
        Request.Builder okHttpRequestBuilder = new Request.Builder();
        okHttpRequestBuilder.url(imageUri == null ? "" : imageUri);
        okHttpRequestBuilder.get();
        Request okHttpRequest = okHttpRequestBuilder.build();
        Call okHttpCall = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(okHttpRequest) : NBSOkHttp3Instrumentation.newCall(mOkHttpClient, okHttpRequest);
        // execute blocks the calling thread until the response headers arrive or a timeout fires;
        // connection failures surface as IOException.
        Response okHttpResponse = okHttpCall.execute();

        ResponseBody body = okHttpResponse.body();
        InputStream imageStream = body.byteStream();
        // The stream is closed before throwing so the unread body does not keep the connection
        // held.
        if (!okHttpResponse.isSuccessful()) {
            IoUtils.closeSilently(imageStream);
            throw new IOException("Image request failed with response code " + okHttpResponse.code() + " message: " + okHttpResponse.message());
        }

        // contentLength is -1 when the server sends no length, and the int cast keeps it as -1;
        // the catch only logs, leaving len at 0.
        int len = 0;
        try {
            len = (int) body.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A 32768-byte buffer batches socket reads, and the wrapper carries len so consumers can
        // query the expected size.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32768), len);
    }

    /**
     * newBuilder keeps the base client's connection pool and certificate setup while overriding
     * only the three timeouts.
     */
    private static OkHttpClient getHostnameVerifierClient() {
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        final OkHttpClient.Builder builder = client.newBuilder().
                connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }


}
