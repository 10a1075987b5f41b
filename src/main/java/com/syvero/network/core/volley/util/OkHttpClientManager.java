/*
 * Builds one OkHttpClient lazily, the first time getCertificatesClient is called, and returns it
 * on every later call; the synchronized getter keeps two threads from building two clients. The
 * client's hostname verifier reads the two domain arrays here, and its interceptor rewrites each
 * request URL through ToonNetUtils.toBase before sending.
 */
package com.syvero.network.core.volley.util;

import com.syvero.toon.common.toontnp.common.ToonNetUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's shared OkHttp client: TLS hosts are checked against the allowed domains, and every
 * request is sent to where the network layer's base URL setting resolves its host (ToonNetUtils).
 */
public class OkHttpClientManager {

    /** The app's own domains that a TLS peer may have. */
    public static final String[] VALID_DOMAIN_NAME = {".example"};
    /** Domains of third parties that a TLS peer may have. */
    public static final String[] VALID_DOMAIN_NAME_THIRD_PARTY = {};

    /**
     * Null until the first call; it is read and written only inside the synchronized getter.
     */
    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getCertificatesClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .hostnameVerifier(new AllowedDomainHostnameVerifier())
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // If the rewritten string does not parse as a URL, HttpUrl.parse returns
                        // null and the request goes out unchanged.
                        HttpUrl url = HttpUrl.parse(ToonNetUtils.toBase(request.url().toString()));
                        return chain.proceed(url == null ? request : request.newBuilder().url(url).build());
                    })
                    .build();
        }
        return sClient;
    }
}
