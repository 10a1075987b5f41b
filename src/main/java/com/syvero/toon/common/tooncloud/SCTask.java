/*
 * Base for one file transfer: it holds the url, path, byte counts, state and result, derives the
 * reference id that SCManager keys tasks on, and shares one HTTP client across all tasks.
 * Subclasses implement execute and report through mHandler. pause and cancel only record a state
 * here, and sendStoppedEvent later reads that state to choose which event to send.
 */
package com.syvero.toon.common.tooncloud;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import com.syvero.network.core.volley.util.OkHttpClientManager;

import okhttp3.OkHttpClient;

public abstract class SCTask {
    public enum State {
        INIT,
        ING,
        PAUSE,
        FAILED,
        CANCEL,
        FINISH
    }

    String mUrl;
    String localPath;
    SCHandler mHandler;
    /**
     * Null until setState is first called; the constructor does not set INIT.
     */
    State mState;
    long mCurrentBytes;
    long mTotalBytes;
    String response;
    int mProgress;
    int taskId;
    /**
     * One client shared by every task; connect, read and write each allow up to 50 minutes.
     */
    static final OkHttpClient client = OkHttpClientManager.getCertificatesClient().newBuilder()
            .connectTimeout(50, TimeUnit.MINUTES)
            .readTimeout(50, TimeUnit.MINUTES)
            .writeTimeout(50, TimeUnit.MINUTES)
            .build();
    public SCTask(String url, String filePath, SCHandler handler, boolean isUpload) {
        mHandler = handler;
        mUrl = url;
        localPath = filePath;
        taskId = getReferenceId(url, filePath, isUpload);
    }

    /** A call stopped by pause or cancel, whose state the task keeps, is told as cancelled or paused. */
    void sendStoppedEvent() {
        // Any state other than CANCEL, including a null state, is reported as a pause.
        if (mState == State.CANCEL) {
            mHandler.sendCancelEvent(this);
        } else {
            mHandler.sendPauseEvent(this);
        }
    }

    public abstract void execute();

    public void pause() {
        setState(State.PAUSE);
    }

    public void cancel() { setState(State.CANCEL); }

    synchronized void setState(State state) {
        mState = state;
    }

    void setResult(String str) {
        response = str;
    }

    public String getResult() {
        return response;
    }

    public int getReferenceId() {
        return taskId;
    }

    // Uploads are keyed by url and local path, downloads by url alone
    public static int getReferenceId(String url, String localPath, boolean isUpload) {
        // Upload example: url "u" and path "p" hash the string "up", and a null path is appended
        // as the text "null". Downloads call url.hashCode() directly, so the url must be non-null.
        if (isUpload) {
            return (url + localPath).hashCode();
        } else {
            return url.hashCode();
        }
    }

    @Override
    public int hashCode() {
        // Sums the two hashes, so tasks that equals treats as equal (same class, url and path)
        // always hash alike; this value is not the reference id.
        int val = 0;
        if (mUrl != null) {
            val = mUrl.hashCode();
        }
        if (localPath != null) {
            val += localPath.hashCode();
        }
        return val;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            SCTask zhTask = (SCTask) obj;

            if (TextUtils.equals(mUrl, zhTask.mUrl)
                    && TextUtils.equals(localPath, zhTask.localPath)){
                return true;
            }
        }
        return false;
    }
}
