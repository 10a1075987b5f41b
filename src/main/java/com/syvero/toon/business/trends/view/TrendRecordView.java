/*
 * Builds the preview SurfaceView and both buttons in code. The camera opens when the surface is
 * created and is released when the surface is destroyed or on close; reshowRecordView reopens it
 * if the surface is still valid. Touching down on record hands the unlocked camera to a new
 * MediaRecorder. Lifting the finger, a cancelled touch, or the recorder's max-duration notice ends
 * the take. Only a take that stopped cleanly and lasted at least MIN_MS reaches the listener;
 * otherwise its file is deleted. After a take is sent, touchable is false, so record ignores
 * touches until setTouchable(true).
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

/**
 * Records a short video for a post: the back camera's picture fills the view, holding the record
 * button records (at most MAX_MS), letting go ends the take and hands the file and its length to the
 * listener; the close button ends recording without a video.
 */
public class TrendRecordView extends FrameLayout implements SurfaceHolder.Callback {

    /** Told of a finished take, or that the user closed the recorder. */
    public interface VideoListener {
        void videoSendListener(String videoPath, long videoTime);

        void recordFinish();
    }

    /**
     * 10000 ms: given to MediaRecorder as its hard limit and used to cap the reported length.
     */
    public static final long MAX_MS = 10 * 1000;
    public static final long MIN_MS = 1000;

    private final SurfaceView surface;
    /**
     * Null whenever the camera is not open; startRecord then does nothing.
     */
    private Camera camera;
    /**
     * Non-null exactly while a take is running; startRecord and stopRecord use it as the recording
     * flag.
     */
    private MediaRecorder recorder;
    private VideoListener listener;
    private File output;
    /**
     * Uses elapsedRealtime, so changes to the wall clock do not alter the measured length.
     */
    private long startedAt;
    private int orientation;
    private boolean touchable = true;

    public TrendRecordView(Context context) {
        this(context, null);
    }

    public TrendRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        addView(surface);
        surface.getHolder().addCallback(this);
        Button record = new Button(context);
        record.setText("按住拍");
        record.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the button's own handling.
                if (!touchable) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord();
                }
                return true;
            }
        });
        addView(record, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases without calling stop(), so a take in progress never reaches
                // videoSendListener.
                destroyRecordView();
                if (listener != null) {
                    listener.recordFinish();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /** The device's rotation (0, 90, 180, 270), used for the recorded video's orientation. */
    public void setmOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** Opens the camera again after the screen came back (or a take was thrown away). */
    public void reshowRecordView() {
        // Opens only when no camera is held and the surface is valid; otherwise surfaceCreated
        // opens it later.
        if (camera == null && surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
            openCamera(surface.getHolder());
        }
    }

    /** Stops any take and lets the camera go. */
    public void destroyRecordView() {
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                // The preview is turned a fixed 90 degrees, whatever the device rotation.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            // On failure, a half-opened camera is released and camera stays null, so record
            // touches do nothing.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    private void startRecord() {
        // Ignores a second touch-down while recording, or any touch-down when the camera failed to
        // open.
        if (camera == null || recorder != null) {
            return;
        }
        // Uses the external cache dir when there is one, else the internal cache. The name is
        // stamped with the current time in ms.
        output = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(),
                "trend_" + System.currentTimeMillis() + ".mp4");
        // MediaRecorder can only take the camera once it is unlocked; releaseRecorder locks it
        // again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // The setters follow MediaRecorder's required order: sources, then output format, then
        // encoders, then output file, before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // For example, orientation 0 gives 90, and 270 gives (90 + 270) % 360 = 0.
        recorder.setOrientationHint((90 + orientation) % 360);
        recorder.setMaxDuration((int) MAX_MS);
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // Ends the take the same way lifting the finger does; the later finger-up
                    // finds recorder null and returns.
                    stopRecord();
                }
            }
        });
        recorder.setOutputFile(output.getAbsolutePath());
        recorder.setPreviewDisplay(surface.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
            // startedAt is set only after start succeeded, so a failed start never leaves a stale
            // time.
            startedAt = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is dropped and the camera relocked, leaving nothing to stop
            // and no callback.
            releaseRecorder();
        }
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        // The length is capped at MAX_MS; for example, a finger held 10400 ms reports 10000.
        long length = Math.min(SystemClock.elapsedRealtime() - startedAt, MAX_MS);
        boolean ok = true;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded; that
            // take counts as failed.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        // For example, a 700 ms tap is below MIN_MS: the file is deleted, there is no callback,
        // and touchable stays true.
        if (!ok || length < MIN_MS) {
            output.delete();
            return;
        }
        // Blocks further takes after one was handed on, until setTouchable(true).
        touchable = false;
        if (listener != null) {
            listener.videoSendListener(output.getAbsolutePath(), length);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            if (camera != null) {
                // Relocks the camera so this view holds it again and the preview stays with it.
                camera.lock();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the surface gone, the recorder and camera are released; the next surfaceCreated
        // opens the camera again.
        destroyRecordView();
    }
}
