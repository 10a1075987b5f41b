/*
 * Routes a page's call to a native module by reflection. invoke loads each class named in MODULES
 * and keeps the first whose JSMoudle name matches. It then runs the first public method whose
 * JSMethod alias matches, on a fresh instance. Module methods use prepareCheck to stop work for a
 * screen that is gone.
 */
package com.syvero.toongine.nativeapi.factory;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * A native module pages call (annotated JSMoudle, its methods JSMethod). The modules are found by their names.
 */
public abstract class TNModule {

    /** The modules the engine knows. */
    private static final List<String> MODULES = Arrays.asList(
            "com.syvero.toongine.nativeapi.modle.StorageModule",
            "com.syvero.toongine.nativeapi.modle.PageModule");

    /** True when the call cannot go on: no screen, or one that is closing. */
    protected boolean prepareCheck(ToongineActivity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * Runs module.method(data) for the page; false when no module or method of those names is in the build.
     */
    public static boolean invoke(ToongineActivity activity, String module, String method, String data,
                                 ICallBackFunction function) {
        // Classes are tried in list order; one missing from the build or failing to link is
        // skipped rather than treated as an error.
        for (String name : MODULES) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            JSMoudle m = c.getAnnotation(JSMoudle.class);
            if (m == null || !m.name().equals(module)) {
                continue;
            }
            // getMethods lists public methods only, inherited ones included, so a module method
            // must be public to be reached.
            for (Method candidate : c.getMethods()) {
                JSMethod alias = candidate.getAnnotation(JSMethod.class);
                if (alias != null && alias.alias().equals(method)) {
                    try {
                        // A new module instance is made for every call, so instance fields do not
                        // carry over from one call to the next; newInstance needs a public
                        // no-argument constructor.
                        candidate.invoke(c.newInstance(), activity, data, function);
                        return true;
                    } catch (Exception e) {
                        // Any failure, including an exception thrown inside the module method,
                        // reports false just like a missing method, and ends the search.
                        return false;
                    }
                }
            }
        }
        return false;
    }
}
