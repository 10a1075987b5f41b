/*
 * Reads one slice of a file by seeking straight to it.
 */
package com.syvero.toon.common.tooncloud.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads part of a file.
 */
public class FileUtils {

    /** SIZE bytes of the file at PATH from OFFSET. */
    public static byte[] toByteArray2(String path, long offset, int size) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[size];
            file.seek(offset);
            // readFully throws EOFException if fewer than SIZE bytes remain after OFFSET;
            // try-with-resources closes the file either way.
            file.readFully(bytes);
            return bytes;
        }
    }
}
