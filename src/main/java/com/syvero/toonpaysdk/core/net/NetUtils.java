/*
 * Sends HTTP requests asynchronously through one shared OkHttp client and turns the replies into
 * NetworkCallback results. httpGet and both httpPost variants build a Request and hand it to
 * proceedRequest, which logs it when ToonLog.debug is on and then enqueues it. Replies are handled
 * on OkHttp's callback thread. An HTTP 200 body must be JSON with a meta object: a meta code of 0
 * sends the data field to onSuccess, and every other outcome goes to onFail with a code and a
 * message. objectToMap flattens an object's non-null fields into a map that the map-based httpPost
 * can serialize.
 */
package com.syvero.toonpaysdk.core.net;

import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toonpaysdk.core.callback.NetworkCallback;
import com.syvero.toonpaysdk.core.tools.ToonLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    private static final String TAG = NetUtils.class.getSimpleName();
    private static final int TIME_OUT = 8000;
    /**
     * All calls share this one client; it starts from OkHttpClientManager's certificate client and
     * adds an 8000 ms connect timeout, since TIME_OUT is in milliseconds.
     */
    private static OkHttpClient client = com.syvero.network.core.volley.util.OkHttpClientManager.getCertificatesClient().newBuilder().connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS).build();

    private static void buildHeader(Request.Builder builder) {
    }

    /**
     * Returns at once; the outcome arrives later through callback on an OkHttp worker thread, not
     * on the caller's thread.
     */
    public static void httpGet(String url, final NetworkCallback callback) {

        final Response response = new Response();

        Request.Builder builder = new Request.Builder();
        buildHeader(builder);

        Request request = builder.url(url).build();

        proceedRequest(client, request, response, callback);
    }

    public static void httpPost(String url, String json, final NetworkCallback callback) {
        final Response response = new Response();
        // The body is sent as UTF-8 JSON text exactly as given; json is not checked for validity
        // here.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);

        Request.Builder builder = new Request.Builder();
        buildHeader(builder);

        Request request = builder
                .url(url)
                .post(body)
                .build();

        proceedRequest(client, request, response, callback);
    }

    /**
     * Serializes para to JSON with Gson and posts it; gson is a non-null Gson, so the instanceof
     * test holds and the instrumented toJson is used.
     */
    public static void httpPost(String url, Map<String, Object> para, final NetworkCallback callback) {
        Gson gson = new Gson();
        String json = !(gson instanceof Gson) ? gson.toJson(para) : NBSGsonInstrumentation.toJson((Gson) gson, para);
        httpPost(url, json, callback);
    }

    private static void proceedRequest(OkHttpClient client, Request request, final Response response, final NetworkCallback callback) {
        try {

            ToonLog.log_d(TAG, "request.url()--" + request.url());
            ToonLog.log_d(TAG, "request.headers()--" + (request.headers() == null ? "" : request.headers().toString()));

            // Body logging runs only in debug mode; the body is written into an okio Buffer so it
            // can be read as UTF-8 text before the real call is made.
            if (ToonLog.debug && request.body() != null) {
                Request copy = request.newBuilder().build();
                Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);
                ToonLog.log_d(TAG, "request.body()--" + buffer.readUtf8());
            }

            // After enqueue, errors are reported only through callback; the surrounding catch sees
            // only what is thrown while logging or enqueueing.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToonLog.log_e(TAG, "onFailure:" + e.getMessage());
                    // Any I/O failure, such as no connection or the 8000 ms connect timeout, is
                    // reported as code -1 with a network connection error message.
                    callback.onFail(-1, "网络连接异常");
                }

                @Override
                public void onResponse(Call call,okhttp3. Response resp) throws IOException {
                    int code = resp.code();
                    // string() reads the whole body into memory and can be read only once, so this
                    // one text serves for both logging and parsing.
                    String body = resp.body().string();

                    ToonLog.log_d(TAG, "response.headers()" + resp.headers().toString());
                    ToonLog.log_d(TAG, "response.body():" + body);
                    ToonLog.log_d(TAG, "response.code():" + code);

                    if (code == 200) {
                        try {

                            JSONObject jsonBody = NBSJSONObjectInstrumentation.init(body);

                            if (jsonBody != null) {
                                JSONObject jsonMeta = jsonBody.getJSONObject("meta");
                                int resultCode = jsonMeta.getInt("code");
                                // Example: {"meta":{"code":0},"data":{"a":1}} passes {"a":1} to
                                // onSuccess as text, and {"meta":{"code":1001,"message":"m"}}
                                // gives onFail(1001, "m").
                                if (resultCode == 0) {
                                    callback.onSuccess(jsonBody.getString("data"));
                                } else {
                                    callback.onFail(resultCode, jsonMeta.getString("message"));
                                }
                            } else {
                                callback.onFail(-1, "返回数据异常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail(-1, "数据解析异常");
                        }
                    } else {
                        // For any status other than 200, the HTTP status code itself, such as 404
                        // or 500, goes to onFail.
                        callback.onFail(code, "网络连接错误");
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, e.getMessage() == null ? " " : e.getMessage());
            // Failures at this stage are stored only in the local response; callback is not
            // invoked for them.
            response.code = -1;
            response.content = e.getMessage();
        }

    }


    /**
     * Walks from the object's own class up through every superclass and reads each declared field,
     * including private and static ones. It keeps only non-null values, keyed by field name.
     * Subclass fields are put first, so a superclass field with the same name replaces the
     * subclass value. A field that cannot be read is skipped. object must not be null, since
     * getClass would throw NullPointerException.
     */
    static Map<String,Object> objectToMap(Object object){
        Map<String,Object> map = new HashMap<>();
        Class<?> clazz = object.getClass();
        while (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = null;
                try {
                    value = field.get(object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                if(value != null){
                    map.put(field.getName(),value);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }

    /**
     * Holds a code and a text; proceedRequest fills it with -1 and the exception message.
     */
    public static class Response {
        public Integer code;
        public String content;
    }
}
