/*
 * open wraps the whole lookup and call in a CPromise action, so nothing runs until the caller
 * calls or reads the promise. The action loads the module's IMirror by reflection through
 * findMirror and caches it in a shared map. It then hands the path and a ParamsWrapper to the
 * mirror. A provider that took the VPromise answers later by itself. Otherwise the method's return
 * value resolves the promise at once, and any exception, including a missing module or path,
 * rejects it.
 */
package com.solbeto.router;

import com.solbeto.router.interfaces.IMirror;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reaches a module by scheme and host without a compile-time tie to it: the module's route table
 * is the class com.solbeto.router.module.Mirror_scheme_host (host in lower case), built once, and
 * the path picks the provider method it runs with the named params. The returned promise starts
 * the call; an unknown module or path is handed to its Reject.
 */
public final class AndroidRouter {
    private static final String MIRROR_PREFIX = "com.solbeto.router.module.Mirror_";
    /**
     * Holds the loaded mirrors by full class name. Each is built once and reused by every later
     * open, guarded by synchronizing on the map.
     */
    private static final Map<String, IMirror> MIRRORS = new HashMap<>();

    private AndroidRouter() {
    }

    public static CPromise open(String scheme, String host, String path) {
        // Null params become an empty map inside ParamsWrapper.
        return open(scheme, host, path, null);
    }

    public static CPromise open(final String scheme, final String host, final String path, final Map<String, ?> params) {
        return new CPromise(new CPromise.Action() {
            @Override
            public void run(CPromise promise) {
                try {
                    ParamsWrapper wrapper = new ParamsWrapper(params, new VPromise(promise));
                    findMirror(scheme, host).invoke(path, wrapper);
                    // When the provider took the promise, resolving here would settle it early
                    // with null, and CPromise ignores later answers. So the answer is left to the
                    // provider.
                    if (!wrapper.isDeferred()) {
                        promise.resolve(wrapper.getResult());
                    }
                } catch (Exception e) {
                    promise.reject(e);
                }
            }
        });
    }

    private static IMirror findMirror(String scheme, String host) throws Exception {
        // For example, scheme "toon" with host "toonPayProvider" gives
        // com.solbeto.router.module.Mirror_toon_toonpayprovider. The scheme keeps its case, and a
        // null host gives a name ending in "_".
        String name = MIRROR_PREFIX + scheme + "_" + (host == null ? "" : host.toLowerCase(Locale.US));
        synchronized (MIRRORS) {
            IMirror mirror = MIRRORS.get(name);
            if (mirror == null) {
                try {
                    // newInstance runs the mirror's no-arg constructor. If that constructor
                    // throws, for instance because a provider method lookup fails, the exception
                    // rejects the promise and nothing is cached.
                    mirror = (IMirror) Class.forName(name).newInstance();
                } catch (ClassNotFoundException e) {
                    throw new ClassNotFoundException("no module " + scheme + "://" + host, e);
                }
                MIRRORS.put(name, mirror);
            }
            return mirror;
        }
    }
}
