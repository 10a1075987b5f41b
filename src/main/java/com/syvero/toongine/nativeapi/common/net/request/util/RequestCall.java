/*
 * Wraps one OkHttpRequest and turns it into an OkHttp Call, with optional per-request timeouts in
 * milliseconds. Callers chain readTimeOut, writeTimeOut and connTimeOut, then call execute (or
 * buildCall directly). buildCall asks the wrapped request for an okhttp3 Request, picks a client
 * and stores the resulting Call in a field, which getCall exposes. execute builds the call first
 * and then hands this object and the callback to OkHttpUtils.
 */
package com.syvero.toongine.nativeapi.common.net.request.util;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;
import com.syvero.toongine.nativeapi.common.net.request.request.OkHttpRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@NBSInstrumented
public class RequestCall
{
    private OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    /**
     * Timeouts in milliseconds; a value of zero or less counts as unset.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    private OkHttpClient client;

    public static final long DEFAULT_MILLISECONDS = 10000;
    public RequestCall(OkHttpRequest request)
    {
        this.okHttpRequest = request;
    }



    public RequestCall readTimeOut(long readTimeOut)
    {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut)
    {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut)
    {
        this.connTimeOut = connTimeOut;
        return this;
    }


    /**
     * If any timeout is set, each unset one falls back to DEFAULT_MILLISECONDS and a fresh client
     * is built from the shared builder. For example, only readTimeOut(3000) gives read 3000, write
     * 10000 and connect 10000. If none is set, the shared client from initOkHttpClient is used
     * unchanged.
     */
    public Call buildCall(MyCallBack callback)
    {
        request = generateRequest(callback);

        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0)
        {
            readTimeOut = readTimeOut > 0 ? readTimeOut : DEFAULT_MILLISECONDS;
            writeTimeOut = writeTimeOut > 0 ? writeTimeOut : DEFAULT_MILLISECONDS;
            connTimeOut = connTimeOut > 0 ? connTimeOut : DEFAULT_MILLISECONDS;

            client = OkHttpUtils.getInstance().getClientBuilder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .build();

            OkHttpClient tempClient = client;
            Request tempRequest = request;
            // The variable is declared as OkHttpClient, so a non-null client always takes the
            // branch through the instrumentation wrapper's newCall.
            call = !(tempClient instanceof OkHttpClient) ? tempClient.newCall(tempRequest) : NBSOkHttp3Instrumentation.newCall(tempClient, tempRequest);
        } else
        {
            OkHttpClient tempClient = OkHttpUtils.getInstance().initOkHttpClient();
            Request tempRequest = request;
            call = !(tempClient instanceof OkHttpClient) ? tempClient.newCall(tempRequest) : NBSOkHttp3Instrumentation.newCall(tempClient, tempRequest);
        }

        return call;
    }

    public Call getCall()
    {
        return call;
    }

    private Request generateRequest(MyCallBack callBack)
    {
        return okHttpRequest.generateRequest(callBack);
    }

    /**
     * The call is built before OkHttpUtils receives this object, so getCall already holds it. A
     * null callback is only logged and is still passed on.
     */
    public void execute(MyCallBack callback)
    {
        buildCall(callback);

        if (callback == null)
        {
            Log.d("RequestCall","callback is null");
        }

        OkHttpUtils.getInstance().execute(this, callback);
    }



}
