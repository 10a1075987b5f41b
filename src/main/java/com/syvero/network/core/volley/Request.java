/*
 * Sends one HTTP call synchronously on the caller's thread and routes its outcome. perform builds
 * the OkHttp request (a POST adds getParams as a form body), reads the headers and body, and on a
 * 2xx status passes a NetworkResponse to the subclass's parseNetworkResponse. A successful
 * Response goes to deliverResponse; anything else goes to the error listener. The method field
 * takes Method.GET or Method.POST.
 */
package com.syvero.network.core.volley;

import com.syvero.network.core.volley.util.OkHttpClientManager;
import com.syvero.network.network.Method;

import java.io.IOException;
import java.util.TreeMap;
import java.util.Map;

import okhttp3.FormBody;

/**
 * A volley-style request: a subclass parses the raw answer (parseNetworkResponse) and hands on the result
 * (deliverResponse); perform() sends it over the app's OkHttp client (its host resolved like every other) and tells
 * the error listener when it fails.
 */
public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** The form parameters of a POST (none unless overridden). */
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    /** Sends the request now, then delivers the parsed result or the error. */
    public void perform() {
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            // Any method other than POST is sent as a GET, because OkHttp's builder defaults to
            // GET and nothing else is set.
            if (method == Method.POST) {
                FormBody.Builder form = new FormBody.Builder();
                // getParams may throw AuthFailureError, which skips sending and goes to the error
                // listener.
                Map<String, String> params = getParams();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                builder.post(form.build());
            }
            // try-with-resources closes the answer and its body on every path, including the early
            // return.
            try (okhttp3.Response answer = OkHttpClientManager.getCertificatesClient().newCall(builder.build()).execute()) {
                // The map ignores case, so HttpHeaderParser finds Content-Type however the server
                // spelled it; a repeated header keeps only its last value.
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String name : answer.headers().names()) {
                    headers.put(name, answer.header(name));
                }
                // The body is read before the status check, so an error answer's body is consumed
                // as well.
                byte[] body = answer.body() == null ? new byte[0] : answer.body().bytes();
                if (!answer.isSuccessful()) {
                    deliverError(new VolleyError("HTTP " + answer.code()));
                    return;
                }
                Response<T> response = parseNetworkResponse(new NetworkResponse(answer.code(), body, headers));
                if (response.isSuccess()) {
                    deliverResponse(response.result);
                } else {
                    deliverError(response.error);
                }
            }
        } catch (AuthFailureError e) {
            deliverError(e);
        } catch (IOException e) {
            deliverError(new VolleyError(e));
        }
    }

    private void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
