/*
 * Builds the absolute folder paths the app keeps its cached media under, once, when the class
 * loads: a base folder chosen from the app context, a cache folder below it, and one subfolder per
 * kind below that. They are only strings, each ending with a separator so a file name can be
 * appended directly; nothing here creates the folders.
 */
package com.syvero.toon.configs;

import android.content.Context;
import android.os.Environment;

import com.syvero.toon.core.utils.AppContextUtils;

import java.io.File;

/**
 * Where the app keeps its files: a folder of the app (on external storage when there is one, else inside the
 * app) with one folder each for camera shots, big images, voice, video and other files.
 */
public class CommonFilePathConfig {

    /**
     * Declared first and a compile-time constant, so baseDir can read it while DIR_APP_CACHE is
     * being set.
     */
    public static final String DIR_APP_NAME = "toon";
    public static final String DIR_APP_CACHE = baseDir() + "cache" + File.separator;
    public static final String DIR_APP_CACHE_CAMERA = DIR_APP_CACHE + "camera" + File.separator;
    public static final String DIR_APP_CACHE_IMAGE_BIG = DIR_APP_CACHE + "image_big" + File.separator;
    public static final String DIR_APP_CACHE_VOICE = DIR_APP_CACHE + "voice" + File.separator;
    public static final String DIR_APP_CACHE_VIDEO = DIR_APP_CACHE + "video" + File.separator;
    public static final String DIR_APP_CACHE_FILE = DIR_APP_CACHE + "file" + File.separator;

    /**
     * Tries the app's external files folder, then its internal one, and takes the shared external
     * storage root only when there is no context; the result is root/toon/.
     */
    private static String baseDir() {
        Context context = AppContextUtils.getAppContext();
        File root = null;
        if (context != null) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        if (root == null) {
            root = Environment.getExternalStorageDirectory();
        }
        return new File(root, DIR_APP_NAME).getAbsolutePath() + File.separator;
    }
}
