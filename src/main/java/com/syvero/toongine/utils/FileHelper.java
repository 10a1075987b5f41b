/*
 * Wraps java.io and Android Base64 into static helpers that report failure through return values
 * ("", false or 0) instead of exceptions. Paths are plain strings, and text is UTF-8 both ways, so
 * readFileByChars returns what writeNewFile stored. The base64 pair lets callers keep text in
 * encoded form and get it back.
 */
package com.syvero.toongine.utils;

import android.util.Base64;

import com.syvero.toon.core.utils.AppContextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files of the engine's apps: each app's data under the stream folder (files/toongine/stream), read and written
 * as text; base64 for what the storage module keeps.
 */
public class FileHelper {

    /** The folder the apps' data lives in. */
    public static String getStreamDir() {
        // Only builds the path; the folder is not created here, and mkDir or writeNewFile makes it
        // when needed.
        return new File(AppContextUtils.getAppContext().getFilesDir(), "toongine/stream").getAbsolutePath();
    }

    /** The file's size in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        // True when the folder already exists or mkdirs created it along with any missing parents;
        // false when the path is a plain file or creation failed.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delPath(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there; children go first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The boolean from delete is ignored, so a path that could not be removed gives no signal
        // to the caller.
        file.delete();
    }

    /** The file's text (UTF-8), "" when it cannot be read. */
    public static String readFileByChars(String path) {
        File file = new File(path);
        // The buffer is sized from the length at call time; a missing file has length 0, and the
        // open below then throws, which gives "".
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                // An early end of stream, as when the file shrank after its length was read, keeps
                // only the bytes read, since decoding stops at off.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(bytes, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes the text (UTF-8) in place of what the file held. */
    public static boolean writeNewFile(String path, String text) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Passing false opens the file for overwrite, so the old contents are truncated before the
        // new bytes are written.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String stringToBase64(String text) {
        // NO_WRAP keeps the output on one line with no line breaks, and base64ToString decodes
        // with the same flag.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The decoded text, "" when it is no base64. */
    public static String base64ToString(String base64) {
        try {
            return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The text's width counting a wide (non-ASCII) character as two. */
    public static int getRealLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Example: "ab中" counts 1 + 1 + 2 = 4. Any char at or above 128 counts two, so an
            // accented Latin letter counts two, and a character outside the BMP, stored as two
            // chars, counts four.
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
