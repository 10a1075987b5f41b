/*
 * Finds a module's provider by the interface it implements. Classes are registered by name into a
 * list, skipping duplicates. getProvider caches one instance per interface, made from the first
 * registered class assignable to it. All methods lock on the class, so registration and lookup can
 * run from any thread.
 */
package com.syvero.toon.common.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the provider of a module by the interface it implements. Providers are registered by
 * class name where the program starts (com.syvero.toon.router.ProviderRegistry); a name whose
 * class is not in the build is skipped. One instance per interface is kept.
 */
public class PublicProviderUtils {
    private static final String TAG = "PublicProviderUtils";
    private static final List<Class<?>> providers = new ArrayList<>();
    private static final Map<Class<?>, Object> cache = new HashMap<>();

    /**
     * Registers a provider class by name; returns false when no such class is in the build.
     */
    public static synchronized boolean register(String className) {
        try {
            Class<?> c = Class.forName(className);
            if (!providers.contains(c)) {
                providers.add(c);
            }
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "provider not in the build: " + className);
            return false;
        }
    }

    /**
     * The registered provider classes, in registration order.
     */
    public static synchronized List<Class<?>> getProviderClasses() {
        // A copy, so callers cannot change the registry and later registrations do not disturb
        // their iteration.
        return new ArrayList<>(providers);
    }

    /**
     * The provider implementing interfaceClass (the first registered one), or null when none is.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getProvider(Class<T> interfaceClass) {
        Object provider = cache.get(interfaceClass);
        if (provider != null) {
            return (T) provider;
        }
        // Classes are tried in registration order; one that fails to instantiate is logged and the
        // next is tried.
        for (Class<?> c : providers) {
            if (interfaceClass.isAssignableFrom(c)) {
                try {
                    provider = c.newInstance();
                    cache.put(interfaceClass, provider);
                    return (T) provider;
                } catch (Exception | LinkageError e) {
                    Log.e(TAG, "provider could not be made: " + c.getName(), e);
                }
            }
        }
        Log.d(TAG, "no provider for " + interfaceClass.getName());
        // Null is not cached, so a provider registered later is still found on a later call.
        return null;
    }

}
