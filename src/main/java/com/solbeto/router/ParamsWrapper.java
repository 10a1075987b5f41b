/*
 * Holds a private copy of the caller's named arguments, so later changes to the caller's map do
 * not reach the provider call. takePromise marks the call as deferred, which tells AndroidRouter
 * not to resolve with result. ModuleDelegater fills result through setResult with the provider
 * method's return value.
 */
package com.solbeto.router;

import java.util.HashMap;
import java.util.Map;

/**
 * The named arguments of one route call, the promise a deferred provider answers through, and
 * the value the provider method returned.
 */
public class ParamsWrapper {
    private final Map<String, Object> params;
    private final VPromise promise;
    private Object result;
    private boolean deferred;

    public ParamsWrapper(Map<String, ?> params, VPromise promise) {
        // A null map becomes empty, so get and contains never need a null check.
        this.params = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        this.promise = promise;
    }

    public Object get(String name) {
        return params.get(name);
    }

    public boolean contains(String name) {
        return params.containsKey(name);
    }

    public Map<String, Object> getParams() {
        // Returns the internal map itself, so a provider taking a Map argument receives this very
        // map.
        return params;
    }

    /**
     * Gives the promise to a provider method that takes one; its answer then comes through it.
     */
    public VPromise takePromise() {
        // The flag is set even if the provider never answers; in that case the route's promise
        // stays unsettled.
        deferred = true;
        return promise;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
