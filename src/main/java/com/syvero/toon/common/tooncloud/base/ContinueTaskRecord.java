/*
 * Persists a resumable upload's progress as Gson JSON in a private SharedPreferences file, keyed
 * by the task id as text. Callers read a record with getContinueRecord, write it with
 * saveContinueRecord and clear it with finishTask. All three share the same file and the same key
 * scheme.
 */
package com.syvero.toon.common.tooncloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.toon.core.utils.AppContextUtils;

/**
 * Where a resumable upload stands (offset, file hash, server uuid), kept by task id in the app's preferences so
 * that an upload stopped midway goes on from there.
 */
public class ContinueTaskRecord {

    private static final String PREFS = "sc_continue_upload";

    private int taskId;
    /**
     * A boxed Long, so a record saved without an offset comes back as null; getOffset turns that
     * null into 0.
     */
    private Long offset;
    private String sha256;
    private String uuid;
    private String trace_reserve_mark;

    /** The saved record of TASKID, or null. */
    public static ContinueTaskRecord getContinueRecord(int taskId) {
        String json = prefs().getString(String.valueOf(taskId), null);
        // A stored value that is not valid JSON makes Gson throw rather than return null.
        return json == null ? null : new Gson().fromJson(json, ContinueTaskRecord.class);
    }

    public static void saveContinueRecord(ContinueTaskRecord record) {
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new value, so a following getContinueRecord reads it back.
        prefs().edit().putString(String.valueOf(record.taskId), new Gson().toJson(record)).apply();
    }

    /** Drops the record of TASKID (the upload ended). */
    public static void finishTask(int taskId) {
        prefs().edit().remove(String.valueOf(taskId)).apply();
    }

    private static SharedPreferences prefs() {
        // Looked up through the application context on each call; Android caches the
        // SharedPreferences object per file name.
        return AppContextUtils.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getOffset() {
        return offset == null ? 0 : offset;
    }

    public void setOffset(Long offset) {
        this.offset = offset;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTrace_reserve_mark() {
        return trace_reserve_mark;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
        this.trace_reserve_mark = trace_reserve_mark;
    }
}
