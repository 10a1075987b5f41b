/*
 * Defines a Volley-style request that turns a response body into an object of the given class.
 * parseNetworkResponse decodes the bytes with the charset from the headers and rewrites two JSON
 * patterns. It then either hands the text to an AsyncResponseListener or parses it with Gson into
 * mClass. deliverResponse later passes that object to the listener, and getParams returns the form
 * map given at construction unchanged.
 */
package com.syvero.network.network;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.NetworkResponse;
import com.syvero.network.core.volley.ParseError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.toolbox.HttpHeaderParser;
import com.syvero.network.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

@Deprecated
public class TNPGsonRequest<T> extends Request<T>{
    private Class<T> mClass;
    private Map<String, String> params;
    private final Response.Listener<T> mListener;

    public TNPGsonRequest(String url, Class<T> claxx, Response.Listener<T> listener, Response.ErrorListener errorListener){
        // The GET form passes no parameter map, so getParams returns null.
        this(Method.GET, url, null, claxx, listener, errorListener);
    }

    public TNPGsonRequest(int method, String url, Map<String, String> params, Class<T> claxx, Response.Listener<T> listener, Response.ErrorListener errorListener){
        super(method, url, errorListener);
        this.mClass = claxx;
        this.mListener = listener;
        this.params = params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Only when the body starts or ends with a result of error is an empty data object
            // rewritten to an empty array, so a body of {"result":"error","data":{}} is parsed
            // with data as [].
            if (json.startsWith("{\"result\":\"error\"") || json.endsWith("\"result\":\"error\"}")) {
                json = json.replace("\"data\":{}", "\"data\":[]");
            }

            // An empty picture string is turned into an empty array
            if(json.contains("\"picture\":\"\"")){
                json = json.replace("\"picture\":\"\"", "\"picture\":[]");
            }
            //异步解析数据
            T object = null;
            // With no listener nothing is parsed, and a success response carrying null is
            // returned.
            if(mListener != null ) {
                if(mListener instanceof AsyncResponseListener){
                    // An AsyncResponseListener parses the rewritten text itself, its return value
                    // becomes the delivered result, and mClass is not used.
                    object = ((AsyncResponseListener<T>)mListener).onAsynchronous(json);
                }else {
                    object = JsonUtil.gson().fromJson(json, mClass);
                }
            }
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if(mListener != null ) {
            mListener.onResponse(response);
        }
    }
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }

    /**
     * A listener whose onAsynchronous turns the raw JSON text into the result in place of the
     * default Gson parse.
     */
    public static abstract class AsyncResponseListener<T> implements Response.Listener<T>{

        public abstract T onAsynchronous(String response);

    }
}
