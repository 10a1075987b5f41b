/*
 * Keeps two append-only record caches in the app cache directory, the files "dev" and "opt",
 * chosen by fileType 1001 or 1002. put appends each value with a leading comma, so a file holds
 * ",a,b". get reads the file back without line breaks and drops that first comma, and getSize
 * wraps the result in brackets and parses it as a JSON array to count the records. The counts are
 * kept in memory: the constructor loads them, put raises them, and clear deletes the file and sets
 * its count to -1. getInstance hands out one shared instance.
 */
package com.syvero.toon.log.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;

/**
 *
 * <p>
 *   数据中心日志上报文件缓存工具类
 * </p>
 */
@NBSInstrumented
public class DataCenterFileCacheUtil {
    private static final String TAG = "DataCenterFileCacheUtil";
    private String cacheDir;
    /**
     * These hold only paths; the files are created by the first put and may not exist before then.
     */
    private File devFile = null;
    private File optFile = null;
    private int devFileSize = 0;
    private int optFileSize = 0;
    private static volatile DataCenterFileCacheUtil mFileCacheUtil;

    // fileType: 1001 对应 dev 文件, 1002 对应 opt 文件
    private DataCenterFileCacheUtil(Context context) {
        cacheDir = context.getCacheDir().getAbsolutePath();
        devFile = new File(cacheDir, "dev");
        optFile = new File(cacheDir, "opt");
        // Loads counts for files left by earlier runs. A missing or empty file leaves its count at
        // 0, and an unparsable file is deleted with its count set to -1.
        getSize(1001);
        getSize(1002);
    }

    /**
     * Double-checked locking on the volatile field; only the Context from the first call is used,
     * so the paths are fixed from then on.
     */
    public static DataCenterFileCacheUtil getInstance(Context context) {
        if (mFileCacheUtil == null) {
            synchronized (DataCenterFileCacheUtil.class) {
                if (mFileCacheUtil == null) {
                    mFileCacheUtil = new DataCenterFileCacheUtil(context);
                }
            }
        }
        return mFileCacheUtil;
    }

    private String toJsonArray(@NonNull String data) {
        return data.substring(1);
    }


    /**
     * Returns the stored count when it is non-zero, and otherwise counts by parsing. Example: the
     * file ',{"a":1},{"b":2}' gives get() '{"a":1},{"b":2}', which parses as '[{"a":1},{"b":2}]',
     * so the result is 2. Returns -1 when there is no data or parsing fails.
     */
    public int getSize(int fileType) {
        if (fileType == 1001 && devFileSize != 0) {
            return devFileSize;
        } else if (fileType == 1002 && optFileSize != 0) {
            return optFileSize;
        }
        String data = get(fileType);
        if (TextUtils.isEmpty(data)) {
            Log.e(TAG, "data isEmpty！");
            return -1;
        }
        JSONArray jsonArray;
        try {
            jsonArray = NBSJSONArrayInstrumentation.init("[" + data + "]");
            jsonArray.length();
        } catch (Exception e) {
            e.printStackTrace();
            // Content that does not parse is discarded as a whole.
            clear(fileType);
            return -1;
        }
        if (fileType == 1001) {
            devFileSize = jsonArray.length();
            return devFileSize;
        } else if (fileType == 1002) {
            optFileSize = jsonArray.length();
            return optFileSize;
        } else {
            Log.e(TAG, "fileType error");
            return -1;
        }
    }


    public void put(int fileType, String value) {
        File file;
        if (fileType == 1001) {
            file = devFile;
        } else if (fileType == 1002) {
            file = optFile;
        } else {
            Log.e(TAG, "fileType error");
            return;
        }
        BufferedWriter writer = null;
        try {
            writer =
                    new BufferedWriter(new FileWriter(file, true), 1024);
            // The leading comma is the separator that get strips from the front of the file.
            writer.write("," + value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A -1 left by clear becomes 0 here, so the next getSize parses the file again instead of
        // returning the stored value.
        if (fileType == 1001) {
            devFileSize++;
        } else if (fileType == 1002) {
            optFileSize++;
        }
    }

    public String get(int fileType) {
        File file;
        if (fileType == 1001) {
            file = devFile;
        } else if (fileType == 1002) {
            file = optFile;
        } else {
            Log.e(TAG, "fileType error");
            return null;
        }
        if (!file.exists()) {
            Log.e(TAG, "!file.exists()");
            return null;
        }
        BufferedReader reader = null;
        String content = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder readString = new StringBuilder();
            String currentLine;

            // readLine drops line breaks, so a value that contained newlines comes back with its
            // lines joined.
            while ((currentLine = reader.readLine()) != null) {
                readString.append(currentLine);
            }

            if (TextUtils.isEmpty(readString.toString())) {
                Log.e(TAG, "readString error");
                return null;
            }
            // Strips the comma written by the first put. An IOException leaves content null.
            content = toJsonArray(readString.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public void clear(int fileType) {
        File file;
        if (fileType == 1001) {
            file = devFile;
        } else if (fileType == 1002) {
            file = optFile;
        } else {
            Log.e(TAG, "fileType error");
            return;
        }
        if (file.exists() && file.isFile()) {
            file.delete();
        }

        if (fileType == 1001) {
            devFile = new File(cacheDir, "dev");
            // -1 is non-zero, so getSize returns it from memory until a put raises it.
            devFileSize = -1;
        } else if (fileType == 1002) {
            optFile = new File(cacheDir, "opt");
            optFileSize = -1;
        } else {
            Log.e(TAG, "fileType error");
        }
    }
}
