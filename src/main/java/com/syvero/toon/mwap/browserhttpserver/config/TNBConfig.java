/*
 * Keeps the browser's local-pages root as a static path built from the app's files dir.
 * getNAMESPACEPATH appends a namespace to it. setRootwebinfo must run first, or the paths lack
 * their root.
 */
package com.syvero.toon.mwap.browserhttpserver.config;

import android.content.Context;

import java.io.File;

/**
 * Where the browser keeps the local pages of each namespace (an app's offline web package): files/mwap/NAMESPACE.
 */
public final class TNBConfig {

    private static String rootPath = "";

    private TNBConfig() {
    }

    public static void setRootwebinfo(Context context) {
        rootPath = new File(context.getFilesDir(), "mwap").getAbsolutePath();
    }

    public static String getNAMESPACEPATH(String nameSpace) {
        return rootPath + File.separator + nameSpace;
    }
}
