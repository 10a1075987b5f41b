/*
 * Every Mirror_* invoke calls this with its provider and table. It lower-cases the path, finds the
 * Method and its comma-separated names, and builds the argument array by parameter type. It then
 * stores the return value in the ParamsWrapper. An exception the provider throws is unwrapped, so
 * the caller's Reject sees the provider's own exception.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

/**
 * Runs the provider method that a Mirror_* table maps to a path: the table holds, under the
 * lower-case path, the Method (_METHOD) and its argument names in order (_AGRS). Each argument is
 * taken from the call's named params; a VPromise argument is the call's promise, a Map argument
 * that is not named in the params gets them all, a missing primitive gets its zero value.
 */
public final class ModuleDelegater {

    private ModuleDelegater() {
    }

    public static void invoke(String path, ParamsWrapper params, Object original, Map mapping) throws Exception {
        // Locale.US keeps lower-casing stable whatever the device locale, so "/openAppDisplay"
        // always becomes "/openappdisplay".
        String key = path == null ? "" : path.toLowerCase(Locale.US);
        Object found = mapping.get(key + "_METHOD");
        // Also covers a missing key, since null is not an instance of anything.
        if (!(found instanceof Method)) {
            throw new NoSuchMethodException("no route " + path + " in " + original.getClass().getName());
        }
        Method method = (Method) found;
        String names = (String) mapping.get(key + "_AGRS");
        // For example, "activity, bean ,requestCode" splits into three names, each trimmed below.
        // Names beyond the parameter count are ignored, and parameters without a name get "".
        String[] argNames = names == null || names.isEmpty() ? new String[0] : names.split(",");
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = i < argNames.length ? argNames[i].trim() : "";
            // Checked first, so a VPromise parameter never reads from params and always marks the
            // call deferred.
            if (types[i] == VPromise.class) {
                args[i] = params.takePromise();
            } else if (!params.contains(name) && Map.class.isAssignableFrom(types[i])) {
                args[i] = params.getParams();
            } else {
                args[i] = params.get(name);
                // An argument explicitly set to null is treated like a missing one. A value of the
                // wrong type is not converted; Method.invoke then throws IllegalArgumentException,
                // which rejects the route.
                if (args[i] == null && types[i].isPrimitive()) {
                    args[i] = zero(types[i]);
                }
            }
        }
        try {
            params.setResult(method.invoke(original, args));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // An Error thrown by the provider is not an Exception, so the
            // InvocationTargetException itself is rethrown.
            throw cause instanceof Exception ? (Exception) cause : e;
        }
    }

    /**
     * int falls through to the last return. Only primitive types reach here because of the
     * isPrimitive check above.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return (char) 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
