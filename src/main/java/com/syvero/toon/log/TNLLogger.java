/*
 * Builds one JSON record per operation and appends it to the file cache under a lock. Once enough
 * records are kept and an address is set, it hands an upload to ThreadPool. upload sends the kept
 * text as one JSON array and, on success, clears the cache but keeps any records added while the
 * request was in flight. CACHE_LOCK orders appends against that clear, and the method lock on
 * upload keeps two uploads from sending the same records.
 */
package com.syvero.toon.log;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.log.bean.DataCenterResponseResult;
import com.syvero.toon.log.utils.DataCenterFileCacheUtil;
import com.syvero.toon.log.utils.DataCenterNetUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Records what the user does (operations) for the data center: each record is kept in the operation cache file
 * and, once BATCH_SIZE records are kept and the data center's address is set (setUrl), they are sent in one
 * upload; the sent records are removed from the cache when the upload succeeds.
 */
public class TNLLogger {

    /** The cache file of the operation records (DataCenterFileCacheUtil). */
    public static final int FILE_TYPE_OPT = 1002;
    /**
     * Checked after every record, so each new record while the cache holds 20 or more schedules
     * another task. Because upload is synchronized, a queued task runs after the earlier one has
     * cleared the cache and finds only newer records, or none.
     */
    static final int BATCH_SIZE = 20;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Object CACHE_LOCK = new Object();

    /**
     * Volatile so recording threads and worker threads see the latest address; while it is null,
     * records keep piling up in the cache and no upload is scheduled.
     */
    private static volatile String sUrl;

    /** Sets the data center's host (an address without scheme gets http://). */
    public static void setUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            sUrl = null;
        } else {
            sUrl = url.startsWith("http") ? url : "http://" + url;
        }
    }

    /**
     * Records an operation: the card it was done with, the action type, the function's id, its result, extra
     * information (often JSON) and the module type. Missing values are left out.
     */
    public static void OptInfoSubmit(Context context, String feedId, String actionType, String functionId,
                                     String result, String extendInfo, String moduleType) {
        // Without a context the cache cannot be reached, so the record is dropped.
        if (context == null) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("userId", SharedPreferencesUtil.getInstance().getUserId());
            // JSONObject.put with a null value removes the key, which is how null arguments end up
            // absent from the record.
            record.put("feedId", feedId);
            record.put("actionType", actionType);
            record.put("functionId", functionId);
            record.put("result", result);
            record.put("extendInfo", extendInfo);
            record.put("moduleType", moduleType);
            record.put("toonType", ToonMetaData.TOON_APP_TYPE);
            record.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // A JSONException drops the record without logging.
            return;
        }
        final DataCenterFileCacheUtil cache = DataCenterFileCacheUtil.getInstance(context.getApplicationContext());
        synchronized (CACHE_LOCK) {
            cache.put(FILE_TYPE_OPT, record.toString());
        }
        if (sUrl != null && cache.getSize(FILE_TYPE_OPT) >= BATCH_SIZE) {
            // Copied so the task uses the address seen now, even if setUrl changes it before the
            // task runs.
            final String url = sUrl;
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    upload(cache, url);
                }
            });
        }
    }

    /** Sends the kept records to url; clears them when the data center took them. */
    static synchronized boolean upload(DataCenterFileCacheUtil cache, String url) {
        String data = cache.get(FILE_TYPE_OPT);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // The cached text is comma-joined records that may start with a comma; for example,
        // ",r1,r2" is sent as "[r1,r2]".
        String array = "[" + (data.startsWith(",") ? data.substring(1) : data) + "]";
        // A blocking call, which is why upload is run on the thread pool.
        DataCenterResponseResult response = DataCenterNetUtils.getInstance().syncPost(url, RequestBody.create(JSON, array));
        if (response != null && response.isSuccess()) {
            synchronized (CACHE_LOCK) {
                // Read again under the lock because records may have been appended during the
                // request.
                String current = cache.get(FILE_TYPE_OPT);
                cache.clear(FILE_TYPE_OPT);
                // The new tail is kept only when the current text extends what was sent: with data
                // ",r1,r2" and current ",r1,r2,r3", rest ",r3" is stored as "r3". If the cache
                // changed in any other way, all of it stays cleared.
                if (current != null && current.length() > data.length() && current.startsWith(data)) {
                    String rest = current.substring(data.length());
                    cache.put(FILE_TYPE_OPT, rest.startsWith(",") ? rest.substring(1) : rest);
                }
            }
            return true;
        }
        // On failure the cache is left untouched for the next upload.
        return false;
    }
}
