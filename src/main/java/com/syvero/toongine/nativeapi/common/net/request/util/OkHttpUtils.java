/*
 * Keeps one client per process, built on first use from the network layer's certificate client
 * with connect, read and write timeouts of RequestCall.DEFAULT_MILLISECONDS. It sends calls
 * asynchronously and re-posts each outcome to a handler on the main looper, so callbacks can touch
 * views. Shorter or longer timeouts come from getClientBuilder, which starts from the shared
 * client.
 */
package com.syvero.toongine.nativeapi.common.net.request.util;

import android.os.Handler;
import android.os.Looper;

import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The engine's HTTP client (the network layer's, so hosts resolve through its base URL; 10 s timeouts) and the
 * sending of its requests; answers reach the callback on the main thread.
 */
public final class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    /**
     * Bound to the main looper, so every callback runs on the main thread whichever thread
     * enqueued the call.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so concurrent first calls build the client only once. Every later call returns
     * that same instance.
     */
    public synchronized OkHttpClient initOkHttpClient() {
        if (client == null) {
            client = OkHttpClientManager.getCertificatesClient().newBuilder()
                    .connectTimeout(RequestCall.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(RequestCall.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .writeTimeout(RequestCall.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /** A builder starting from the shared client (its pools), for a call with its own timeouts. */
    public OkHttpClient.Builder getClientBuilder() {
        return initOkHttpClient().newBuilder();
    }

    /** Sends the built call of requestCall; callback may be null. */
    public void execute(RequestCall requestCall, final MyCallBack callback) {
        // enqueue returns at once, and the outcome arrives on one of the client's background
        // threads.
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    main.post(() -> callback.onError(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Statuses outside 2xx still go to onResponse. Only transport failures and
                // body-read failures reach onError.
                final int code = response.code();
                final String body;
                try {
                    // The body is read in full on the background thread, before close and before
                    // posting. A missing body becomes an empty string.
                    body = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    // A body-read failure closes the response and goes to onError, and onResponse
                    // is not called.
                    response.close();
                    if (callback != null) {
                        main.post(() -> callback.onError(e));
                    }
                    return;
                }
                response.close();
                if (callback != null) {
                    main.post(() -> callback.onResponse(code, body));
                }
            }
        });
    }
}
