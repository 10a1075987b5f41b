/*
 * Moves task events from worker threads to the main thread. Each send method wraps the task in a
 * pooled Message with one of six what codes. handleMessage then runs on the main Looper, casts
 * msg.obj back to SCTask and calls the matching SCTaskListener method. The upload and download
 * tasks call these senders from OkHttp callbacks, so listener methods called from here run on the
 * main thread.
 */
package com.syvero.toon.common.tooncloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于回调执行
 */
class SCHandler extends Handler {
    /**
     * The what codes used by handleMessage.
     */
    public static final int ACTION_START = 1;
    public static final int ACTION_PROGRESS = 2;
    public static final int ACTION_FINISH = 3;
    public static final int ACTION_CANCEL = 4;
    public static final int ACTION_FAILED = 5;
    public static final int ACTION_PAUSE = 6;

    private SCTaskListener mListener;

    public SCHandler(SCTaskListener scTaskListener) {
        // Binding to the main Looper makes handleMessage run on the UI thread whichever thread
        // calls a send method.
        super(Looper.getMainLooper());
        mListener = scTaskListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null listener drops every message, and an unknown what code is ignored.
        if (mListener != null) {
            switch (msg.what) {
                case ACTION_START:
                    mListener.onStart((SCTask) msg.obj);
                    break;
                case ACTION_PROGRESS:
                    mListener.onProgress((SCTask) msg.obj);
                    break;
                case ACTION_FINISH:
                    mListener.onFinish((SCTask) msg.obj);
                    break;
                case ACTION_CANCEL:
                    mListener.onCancel((SCTask) msg.obj);
                    break;
                case ACTION_FAILED:
                    mListener.onFail((SCTask) msg.obj);
                    break;
                case ACTION_PAUSE:
                    mListener.onPause((SCTask) msg.obj);
                    break;
            }
        }
    }

    public void sendStartEvent(SCTask task) {
        // Message.obtain reuses a pooled message, and messages sent from one thread are delivered
        // in the order they were sent, so progress sent before finish arrives before it.
        Message msg = Message.obtain();
        msg.what = ACTION_START;
        msg.obj = task;
        sendMessage(msg);
    }

    /**
     * Only the task reference is sent, so a listener reads the byte counts as they are when the
     * message is handled, which may be later than when it was sent.
     */
    public void sendProgressEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_PROGRESS;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendFinishEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_FINISH;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendCancelEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_CANCEL;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendPauseEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_PAUSE;
        msg.obj = task;
        sendMessage(msg);
    }

    public void sendFailEvent(SCTask task) {
        Message msg = Message.obtain();
        msg.what = ACTION_FAILED;
        msg.obj = task;
        sendMessage(msg);
    }
}
