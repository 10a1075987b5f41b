/*
 * Sends log reports as blocking HTTP POSTs through one shared OkHttp client and turns the JSON
 * reply into a DataCenterResponseResult. The constructor, run once by getInstance, builds the
 * client with 10-second connect and write timeouts and a 30-second read timeout, and syncPost
 * reuses that client for every request. A failed status, a blank body or any thrown exception all
 * yield null.
 */
package com.syvero.toon.log.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.syvero.toon.log.bean.DataCenterResponseResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * 数据中心操作日志网络请求工具类
 * </p>
 */
@NBSInstrumented
public class DataCenterNetUtils {
    private static DataCenterNetUtils tnlNetUtils = null;
    private static final String TAG = "DataCenterNetUtils";
    //默认连接超时时间
    private static final int CONNEECT_TIMEOUT = 10;
    //默认Read超时时间
    private static final int READ_TIMEOUT = 30;
    //默认write超时时间
    private static final int WRITE_TIMEOUT = 10;

    private static final String CONTENT_TYPE_VALUE_JSON = "application/json; charset=utf-8";
    private static final String CONTENT_TYPE_LABEL = "Content-Type";

    /**
     * Static, but only the constructor assigns it, so it is set once getInstance has run.
     */
    private static OkHttpClient okHttpClient;

    public static DataCenterNetUtils getInstance() {
        if (tnlNetUtils == null) {
            synchronized (DataCenterNetUtils.class) {
                if (tnlNetUtils == null) {
                    tnlNetUtils = new DataCenterNetUtils();
                }
            }
        }
        return tnlNetUtils;
    }

    private DataCenterNetUtils() {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        builder.connectTimeout(CONNEECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    /**
     * 以同步Post请求
     */
    public DataCenterResponseResult syncPost(String url, RequestBody body) {
        Log.i(TAG, "url:" + url);
        Request request = new Request.Builder()
                .url(url)
                .addHeader(CONTENT_TYPE_LABEL, CONTENT_TYPE_VALUE_JSON)
                .post(body)
                .build();
        try {
            // execute() blocks the calling thread until the reply arrives or a timeout raises an
            // IOException; on Android it must run off the main thread.
            Response response = NBSOkHttp3Instrumentation.newCall(okHttpClient, request).execute();
            String result = null;
            if (response != null) {
                // Only successful 2xx responses are read; any other status falls through to the
                // null return.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.i(TAG, "response:" + response.toString());
                        result = response.body().string();
                    }
                }
            }
            Log.i(TAG, "result:" + result);
            // A blank body also returns null, so callers cannot tell a failed call from an empty
            // reply.
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                // A body that does not match the result type makes Gson throw; the exception is
                // caught below and null is returned.
                return NBSGsonInstrumentation.fromJson(gson, result, DataCenterResponseResult.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
