package com.syvero.network.core.volley.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only if it matches the session's peer host and ends with one of the allowed domains.
 */
final class OkHttpClientManager$3 implements HostnameVerifier {
    public boolean verify(String hostname, SSLSession session) {
        String peerHost = session.getPeerHost();
        if(!hostname.equals(peerHost)) {
            return false;
        }

        String[] domains = OkHttpClientManager.VALID_DOMAIN_NAME;
        int count = domains.length;

        int i;
        String domain;
        for(i = 0; i < count; ++i) {
            domain = domains[i];
            if(peerHost.endsWith(domain)) {
                return true;
            }
        }

        domains = OkHttpClientManager.VALID_DOMAIN_NAME_THIRD_PARTY;
        count = domains.length;

        for(i = 0; i < count; ++i) {
            domain = domains[i];
            if(peerHost.endsWith(domain)) {
                return true;
            }
        }

        return false;
    }
}
