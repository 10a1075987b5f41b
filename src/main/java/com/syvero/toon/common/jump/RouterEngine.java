package com.syvero.toon.common.jump;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.toon.common.utils.PublicProviderUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Opens toon://module/path?params URIs: among the registered providers (PublicProviderUtils) it
 * finds the one whose ToonModuleAnnotation names the module, and the method whose
 * ToonPathAnnotation names the path; of several such methods the one whose named parameters the
 * URI carries most. Each argument comes from the URI parameter its ToonParamsAnnotation names; an
 * argument without a name gets the context when it is one.
 */
public class RouterEngine {
    /** The URI is no toon URI, or no module or path answers it. */
    public static final int NOT_FOUND = -1;
    /** The module's method failed. */
    public static final int FAILED = -2;

    /**
     * Tag for the two failure logs in openUri.
     */
    private static final String TAG = "RouterEngine";
    private static final RouterEngine INSTANCE = new RouterEngine();

    protected RouterEngine() {
    }

    public static RouterEngine getInstance() {
        return INSTANCE;
    }

    /**
     * @param fromApp whether an app (H5) page asks; the URI opens the same way either way
     * @return 0 when a module method ran, NOT_FOUND or FAILED otherwise
     */
    public int openUri(Context context, String url, boolean fromApp) {
        // A null or empty url is treated as no match, the same as an unknown module.
        if (TextUtils.isEmpty(url)) {
            return NOT_FOUND;
        }
        Uri uri = Uri.parse(url);
        if (!"toon".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return NOT_FOUND;
        }
        UriParams params = new UriParams(uri);
        String path = TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath();
        for (Class<?> c : PublicProviderUtils.getProviderClasses()) {
            ToonModuleAnnotation module = c.getAnnotation(ToonModuleAnnotation.class);
            // Module names match ignoring case, and classes without the annotation are skipped.
            if (module == null || !module.module().equalsIgnoreCase(uri.getHost())) {
                continue;
            }
            Method method = findMethod(c, path, params);
            // A module that matches but has no method for the path does not end the search; a
            // later provider with the same module can still answer.
            if (method == null) {
                continue;
            }
            String flagId = params.getString("flagId");
            if (flagId != null) {
                // Stored before the call runs, so the target screen can read it. It is stored only
                // when a method was found.
                com.syvero.toon.jump.RouterCachePool.setFlagId(flagId);
            }
            try {
                // A new provider instance is made on every call, so the class needs an accessible
                // no-argument constructor; failing to build it is caught below and reported as
                // FAILED.
                method.invoke(c.newInstance(), arguments(method, context, params));
                return 0;
            } catch (InvocationTargetException e) {
                // The cause is logged because the wrapper itself only says the invoked method
                // threw.
                Log.e(TAG, "module method failed: " + url, e.getCause());
                return FAILED;
            } catch (Exception e) {
                Log.e(TAG, "module method not reached: " + url, e);
                return FAILED;
            }
        }
        // Reached when no provider had both the module and the path.
        return NOT_FOUND;
    }

    /**
     * Returns the public method annotated with this path, compared ignoring case, that has the
     * most named parameters present in the URI; ties go to the lower code. For example, with
     * params a and b, a method naming a, b and c scores 2 and beats one naming only a.
     */
    private static Method findMethod(Class<?> c, String path, UriParams params) {
        Method best = null;
        // Starts below any possible score, so the first matching method always wins the first
        // comparison. That is also why best is never null when the tie-break below reads it.
        int bestScore = -1;
        for (Method m : c.getMethods()) {
            ToonPathAnnotation p = m.getAnnotation(ToonPathAnnotation.class);
            if (p == null || !p.path().equalsIgnoreCase(path)) {
                continue;
            }
            int score = 0;
            for (Annotation[] annotations : m.getParameterAnnotations()) {
                String name = paramName(annotations);
                // Parameters without a name, and names the URI lacks, do not count.
                if (name != null && params.has(name)) {
                    score++;
                }
            }
            // A tie is only checked after best is set, and the short-circuit keeps
            // best.getAnnotation from running before then.
            if (score > bestScore || (score == bestScore
                    && p.code() < best.getAnnotation(ToonPathAnnotation.class).code())) {
                best = m;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Returns the first non-empty ToonParamsAnnotation name, or null when the parameter has none,
     * which marks it as an unnamed argument.
     */
    private static String paramName(Annotation[] annotations) {
        for (Annotation a : annotations) {
            if (a instanceof ToonParamsAnnotation && !TextUtils.isEmpty(((ToonParamsAnnotation) a).paramsName())) {
                return ((ToonParamsAnnotation) a).paramsName();
            }
        }
        return null;
    }

    /**
     * Builds one argument for each parameter, in order. An unnamed parameter whose type accepts
     * the context gets the context. Every other parameter is converted from its URI value, which
     * is null for an unnamed one, so it gets its type's empty default.
     */
    private static Object[] arguments(Method m, Context context, UriParams params) {
        Class<?>[] types = m.getParameterTypes();
        Annotation[][] annotations = m.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = paramName(annotations[i]);
            String value = name == null ? null : params.getString(name);
            // A named parameter never receives the context, even if its type could hold it.
            if (name == null && types[i].isInstance(context)) {
                args[i] = context;
            } else {
                args[i] = convert(types[i], value);
            }
        }
        return args;
    }

    /**
     * Parses text for int, long, boolean and double, wrapped or primitive. An empty or null value
     * gives 0, 0L, false or 0d for a primitive and null for a wrapper. Strings pass through
     * unchanged, and every other type gets null.
     */
    private static Object convert(Class<?> type, String value) {
        boolean empty = TextUtils.isEmpty(value);
        try {
            if (type == int.class || type == Integer.class) {
                return empty ? (type == int.class ? 0 : null) : Integer.valueOf(value);
            } else if (type == long.class || type == Long.class) {
                return empty ? (type == long.class ? 0L : null) : Long.valueOf(value);
            } else if (type == boolean.class || type == Boolean.class) {
                // Boolean.valueOf never throws: "true" in any case gives true and every other text
                // gives false.
                return empty ? (type == boolean.class ? false : null) : Boolean.valueOf(value);
            } else if (type == double.class || type == Double.class) {
                return empty ? (type == double.class ? 0d : null) : Double.valueOf(value);
            }
        } catch (NumberFormatException e) {
            // Unparsable text, such as "abc" for an int, falls back to the empty result: 0 for a
            // primitive and null for a wrapper.
            return type.isPrimitive() ? convert(type, null) : null;
        }
        // Reached for String and for every type not tested above; a String parameter can therefore
        // receive null when the URI lacks it.
        return type == String.class ? value : null;
    }
}
