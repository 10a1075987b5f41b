/*
 * Holds either a result with its cache headers or an error, built through success or error.
 * isSuccess depends on the error alone, so a success with a null result still counts as a success.
 */
package com.syvero.network.core.volley;

import java.util.Map;

/**
 * The parsed answer of a Request: its result, or the error.
 */
public class Response<T> {

    /** Told the parsed result. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Told why a request failed. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Map<String, String> cacheHeaders;
    public final VolleyError error;

    private Response(T result, Map<String, String> cacheHeaders, VolleyError error) {
        this.result = result;
        this.cacheHeaders = cacheHeaders;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Map<String, String> cacheHeaders) {
        return new Response<>(result, cacheHeaders, null);
    }

    /**
     * result and cacheHeaders are null on this path.
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, null, error);
    }

    /**
     * Request.perform uses this to choose between deliverResponse and the error listener.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
