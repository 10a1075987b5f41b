/*
 * Installed by OkHttpClientManager on its shared client, it reads that class's two domain lists.
 * The platform's default verifier does the certificate check, and this class only narrows which
 * hosts pass; the app's own domains are tried before the third-party ones.
 */
package com.syvero.network.core.volley.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host only if it matches the session's peer host, the peer certificate is valid for it,
 * and it is one of the allowed domains or a subdomain of one.
 */
final class AllowedDomainHostnameVerifier implements HostnameVerifier {
    public boolean verify(String hostname, SSLSession session) {
        String peerHost = session.getPeerHost();
        if(!hostname.equals(peerHost)) {
            return false;
        }

        if(!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)) {
            return false;
        }

        String[] domains = OkHttpClientManager.VALID_DOMAIN_NAME;
        int count = domains.length;

        int i;
        String domain;
        for(i = 0; i < count; ++i) {
            domain = domains[i];
            if(matchesDomain(peerHost, domain)) {
                return true;
            }
        }

        domains = OkHttpClientManager.VALID_DOMAIN_NAME_THIRD_PARTY;
        count = domains.length;

        for(i = 0; i < count; ++i) {
            domain = domains[i];
            if(matchesDomain(peerHost, domain)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A domain that starts with a dot matches any host ending in it, so .d.org accepts a.d.org but
     * not d.org itself. Without a dot it matches the exact host or any subdomain, so b.com accepts
     * b.com and x.b.com but not xb.com.
     */
    private static boolean matchesDomain(String host, String domain) {
        if(domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
