/*
 * Serves as the base for upload and download tasks. It holds the URL, local path, progress
 * counters, state and result text that subclasses update, and it derives a task id from the URL
 * and path. All tasks share one OkHttp client with a 15-second connect timeout and 50-minute read
 * and write timeouts. Subclasses implement execute and must call the base pause and cancel, which
 * only set the state.
 */
package com.syvero.network.tooncloud;

import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class SCTask {

    static final OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.MINUTES)
            .writeTimeout(50, TimeUnit.MINUTES)
            .build();

    public enum State {INIT,ING,PAUSE,FAILED,CANCEL,FINISH}

    int taskId;

    SCHandler mHandler;
    String mUrl;
    String localPath;
    int mProgress;
    State mState;
    long mTotalBytes;
    long mCurrentBytes;
    String response;

    public SCTask(String urlPath, String localPath, SCHandler mHandler, boolean upload){
        this.mHandler = mHandler;
        this.mUrl = urlPath;
        this.localPath = localPath;
        taskId = getReferenceId(urlPath,localPath,upload);
    }

    @CallSuper
    public void pause(){
        setState(State.PAUSE);
    }

    @CallSuper
    public void cancel(){
        setState(State.CANCEL);
    }

    synchronized void setState(State state){
        this.mState = state;
    }

    void setResult(String result){
        this.response = result;
    }

    public String getResult() {
        return response;
    }

    public int getReferenceId(){
        return taskId;
    }

    /**
     * When the flag is set, the id hashes the URL joined with the path, so one URL with two paths
     * gives two ids; otherwise it hashes the URL alone. A null URL always gives -1.
     */
    public static int getReferenceId(String webServiceName,String path,boolean isNeedCheckSum){
        if(webServiceName == null){
            return -1;
        }
        if(isNeedCheckSum){
            return (webServiceName + path).hashCode();
        }else {
            return webServiceName.hashCode();
        }
    }

    public abstract void execute();

    /**
     * Adds the URL and path hashes, counting a null as 0, so two tasks that equals treats as equal
     * always get the same hash.
     */
    public int hashCode() {
        int hashcode = 0;
        if (mUrl != null) {
            hashcode = mUrl.hashCode();
        }
        if (localPath != null) {
            hashcode = hashcode + localPath.hashCode();
        }
        return hashcode;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only tasks of the same concrete class can be equal, so an upload and a download with the
        // same URL and path are not equal.
        if (obj.getClass() == getClass()) {
            SCTask task = (SCTask) obj;
            if (TextUtils.equals(mUrl, task.mUrl)) {
                if (TextUtils.equals(localPath, task.localPath)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
