/*
 * Holds a url, form params and headers, fixed at construction. build wraps this object in a
 * RequestCall, and generateRequest turns the three fields into a request.
 */
package com.syvero.toongine.nativeapi.common.net.request.request;

import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * An engine request: a GET of url, or a form POST of params when there are any, with the given headers.
 */
public class OkHttpRequest {

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public OkHttpRequest(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    /** The call that sends this request. */
    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * callback plays no part in building the request.
     */
    public Request generateRequest(MyCallBack callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Each header is added to the builder.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // A null or empty params map leaves the builder's default method, GET. For example,
        // {"a":"1"} becomes a POST whose form-encoded body is a=1.
        if (params != null && !params.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.post(form.build());
        }
        return builder.build();
    }
}
