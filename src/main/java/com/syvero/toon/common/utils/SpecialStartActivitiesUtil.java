/*
 * Maps a requested class to a build-specific subclass by naming convention and then uses the
 * result wherever a class is needed. getCurrentVersionClass resolves the name;
 * getCurrentVersionObj and getCurrentVersionView instantiate it through a constructor chosen with
 * matches and box; the startActivity methods put it into an Intent. The lookup repeats on every
 * call, nothing is cached, and the singleton holds no state.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Constructor;

/**
 * Picks the build's own version of a class: this build (PACKAGE_NAME, the menchengtoon app) has its screens,
 * presenters and helpers in classes named "MC" + the class's name in the same package; where one exists it is
 * used in place of the class asked for. It makes those objects and opens those screens.
 */
public class SpecialStartActivitiesUtil {

    /** The app this build is. */
    public static final String PACKAGE_NAME = "com.syvero.menchengtoon";
    /** The name prefix of this build's versions of classes. */
    static final String VERSION_PREFIX = "MC";

    private static final SpecialStartActivitiesUtil INSTANCE = new SpecialStartActivitiesUtil();

    public static SpecialStartActivitiesUtil getInstance() {
        return INSTANCE;
    }

    /** This build's version of cls (a subclass named MC + its name), else cls itself. */
    @SuppressWarnings("unchecked")
    public <T> Class<? extends T> getCurrentVersionClass(Class<T> cls) {
        String name = cls.getName();
        int dot = name.lastIndexOf('.');
        // Example: com.a.Foo becomes com.a.MCFoo; for a nested class com.a.Outer$Inner the prefix
        // lands before Outer, giving com.a.MCOuter$Inner; with no package, dot is -1 and the name
        // is just MC plus the name.
        String versionName = name.substring(0, dot + 1) + VERSION_PREFIX + name.substring(dot + 1);
        try {
            // forName also runs the found class's static initializer; a failure there is an
            // ExceptionInInitializerError, a LinkageError, so it falls back to cls too.
            Class<?> version = Class.forName(versionName);
            // A class with the right name that is not a subclass of cls is ignored, so callers can
            // rely on the returned type.
            if (cls.isAssignableFrom(version)) {
                return (Class<? extends T>) version;
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // no version of this build
        }
        return cls;
    }

    /** A new object of this build's version of cls, made with the constructor taking args. */
    @SuppressWarnings("unchecked")
    public <T> T getCurrentVersionObj(Class<T> cls, Object... args) {
        Class<? extends T> version = getCurrentVersionClass(cls);
        // The first declared constructor whose parameters accept args wins, in the order
        // getDeclaredConstructors returns; with null arguments more than one may match.
        for (Constructor<?> constructor : version.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                try {
                    // Lets private and package-private constructors of the subclass be used.
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(args);
                } catch (Exception e) {
                    // Any reflective failure, including an exception thrown by the constructor
                    // itself, is rethrown unchecked with the class name.
                    throw new IllegalStateException("cannot make " + version.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("no constructor of " + version.getName() + " takes the arguments given");
    }

    /** A view (or adapter) of this build's version of cls, made with context. */
    public <T> T getCurrentVersionView(Class<T> cls, Context context) {
        return getCurrentVersionObj(cls, context);
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, null, cls);
    }

    public void startActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, getCurrentVersionClass(cls));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, getCurrentVersionClass(cls));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // null fits any reference parameter but, by the next check, no primitive one; boxing
            // the parameter type lets an Integer argument match an int parameter. Example: args
            // (activity, 5) match (Context, int) because 5 arrives as Integer and box(int) is
            // Integer.
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
            if (args[i] == null && types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == float.class) {
            return Float.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        // The only primitive left to reach here as a parameter type is short.
        return Short.class;
    }
}
