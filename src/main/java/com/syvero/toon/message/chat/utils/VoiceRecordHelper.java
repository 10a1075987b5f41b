/*
 * Drives one MediaRecorder at a time. startVoiceRecord cancels any recording in progress, creates
 * the target's folder, sets up the microphone source, MPEG-4 container and AAC encoder, and notes
 * the start time. stopVoiceRecord either deletes the file or passes its path and whole seconds to
 * the listener.
 */
package com.syvero.toon.message.chat.utils;

import android.app.Activity;
import android.media.MediaRecorder;

import com.solvotec.im.utils.log.IMLog;

import java.io.File;

/**
 * Records the microphone into an AAC file (a voice message or note) until stopped.
 */
public class VoiceRecordHelper {

    private static final String TAG = VoiceRecordHelper.class.getSimpleName();

    /** Told the recorded file and its length in seconds when recording stops. */
    public interface OnVoiceRecordListener {
        void onRecorded(String path, int seconds);
    }

    private MediaRecorder mRecorder;
    private String mPath;
    private long mStartTime;

    /**
     * The activity is not used.
     */
    public VoiceRecordHelper(Activity activity) {
    }

    public void startVoiceRecord(String path) {
        // An unfinished earlier recording is cancelled, and its file deleted, before the new one
        // begins.
        stopVoiceRecord(true, null);
        mPath = path;
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "start record failed");
            // After a failed start the recorder is null, so a later stop returns at once and no
            // listener is called.
            release();
        }
    }

    /**
     * Stops recording; cancel deletes the file. The listener (may be null) gets the file when it is kept.
     */
    public void stopVoiceRecord(boolean cancel, OnVoiceRecordListener listener) {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: no data
            cancel = true;
        }
        release();
        // Whole seconds, rounded down: a recording started at 1,000 ms and stopped at 4,900 ms
        // gives 3.
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        if (cancel) {
            new File(mPath).delete();
        } else if (listener != null) {
            listener.onRecorded(mPath, seconds);
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
