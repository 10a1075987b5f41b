/*
 * Checks whether shared storage is writable and deletes files or whole folder trees, depth first.
 */
package com.syvero.toon.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * File helpers: whether the shared storage can be written, delete a file or a folder with all it holds.
 */
public class FileUtils {

    /** Whether the shared (SD card) storage is mounted and writable. */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Deletes file, a folder with all it holds; true when it is gone. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            // Something already absent counts as deleted.
            return true;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so only folders recurse.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The children's results are not checked; if one stayed, the folder is not empty, this
        // delete fails and false comes back.
        return file.delete();
    }

    /** Deletes the folder at path with all it holds. */
    public static void deleteAllFiles(String path) {
        delete(new File(path));
    }
}
