/*
 * Stand-in for the Tingyun (networkbench) APM agent, which no registry serves. The agent instrumented the app
 * at build time and left these calls in the code; here each one just hands the call on to the wrapped Android or
 * library call and records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.URI;

/**
 * Apache HttpClient calls, handed on to the client; the client sends each request to where the network layer's
 * base-URL setting resolves its host (ToonNetUtils).
 */
public class NBSInstrumentation {

    public static HttpClient initDefaultHttpClient() {
        return new DefaultHttpClient() {
            @Override
            public CloseableHttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
                if (request instanceof HttpRequestBase) {
                    ((HttpRequestBase) request).setURI(URI.create(ToonNetUtils.toBase(request.getURI().toString())));
                }
                return super.execute(request, context);
            }
        };
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        return client.execute(request);
    }
}
