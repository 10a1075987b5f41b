/*
 * Reports the free and total bytes of the file system that holds the app's internal files folder,
 * read fresh through StatFs on every call; the free figure counts only space open to apps.
 */
package com.syvero.toongine.utils;

import android.content.Context;
import android.os.StatFs;

/**
 * The storage the pages' data lives on: its free and total bytes.
 */
public class SystemUtils {

    public static long getSDAvailableSize(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        return stat.getAvailableBytes();
    }

    public static long getSDTotalSize(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        return stat.getTotalBytes();
    }
}
