package com.syvero.toon.core.utils.imageloader.utils;

import java.io.Closeable;

/**
 * Stream helpers of the image loader.
 */
public class IoUtils {

    /** Closes closeable, ignoring errors and null. */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
