/*
 * Builds a two-button layout in code and drives one MediaRecorder at a time. A non-null recorder
 * means a recording is running, and the recorded flag tells whether the current file holds a
 * finished clip. Each start writes a new timestamped .m4a in the cache folder. Done stops any
 * running recording first, so the file is complete before its path is returned.
 */
package com.syvero.toongine.nativeapi.common.media.audio.record;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Records one voice clip for a toongine app. The first button starts and stops the recording; the second
 * hands the file back (result extra "path") or cancels when nothing was recorded.
 */
public class AudioRecordActivity extends Activity {

    public static final String EXTRA_PATH = "path";

    private MediaRecorder recorder;
    /**
     * The file of the latest start; it is returned only when recorded is true.
     */
    private File file;
    private boolean recorded;
    private TextView stateView;
    private Button recordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        stateView = new TextView(this);
        recordView = new Button(this);
        recordView.setText("Record");
        Button doneView = new Button(this);
        doneView.setText("Done");
        root.addView(stateView);
        root.addView(recordView);
        root.addView(doneView);
        setContentView(root);
        recordView.setOnClickListener(AudioRecordActivityRecordClick.create(this));
        doneView.setOnClickListener(AudioRecordActivityDoneClick.create(this));
    }

    /** Starts or stops the recording. */
    static void handleRecordClick(AudioRecordActivity activity, android.view.View view) {
        if (activity.recorder == null) {
            activity.start();
        } else {
            activity.stop();
        }
    }

    /** Hands the clip back, or cancels when there is none. */
    static void handleDoneClick(AudioRecordActivity activity, android.view.View view) {
        // Stopping first finishes the file and sets recorded before it is read.
        if (activity.recorder != null) {
            activity.stop();
        }
        if (activity.recorded) {
            activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, activity.file.getAbsolutePath()));
        } else {
            activity.setResult(RESULT_CANCELED);
        }
        activity.finish();
    }

    private void start() {
        file = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        // Reset because file now names the new attempt, which holds nothing until stop succeeds.
        recorded = false;
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare, then
            // start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordView.setText("Stop");
            stateView.setText("Recording");
        } catch (Exception e) {
            // On failure the recorder is freed and left null, so the next click tries start again.
            recorder.release();
            recorder = null;
            stateView.setText("Cannot record");
        }
    }

    private void stop() {
        try {
            // recorded turns true only when stop returns normally; the catch keeps it false.
            recorder.stop();
            recorded = true;
            stateView.setText("Recorded");
        } catch (RuntimeException e) {
            // stop() right after start() records nothing
            stateView.setText("Too short");
        }
        // Released either way, leaving the state in which the next click starts a new recording.
        recorder.release();
        recorder = null;
        recordView.setText("Record");
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            // Leaving mid-recording releases without stop, so that file is never returned.
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
