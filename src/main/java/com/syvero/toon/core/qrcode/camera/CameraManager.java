/*
 * Wraps android.hardware.Camera for the scanner. openDriver opens the camera and starts the
 * preview, requestPreviewFrame hands one frame at a time to a handler, and closeDriver releases
 * it; the torch and orientation calls change it while it is open. Every instance method locks the
 * instance, and the calls that use the camera do nothing while it is closed. The screen metrics
 * are static and shared by all instances.
 */
package com.syvero.toon.core.qrcode.camera;

import android.app.Application;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens it on a preview surface, turns the torch on and off, hands preview frames to a
 * handler, and gives the framing square (the part of the screen the code must be in).
 */
public class CameraManager {

    /**
     * Set once by init; the framing square is computed from it.
     */
    private static DisplayMetrics sMetrics;

    private Camera mCamera;
    private boolean mPreviewing;
    private Rect mFramingRect;

    /** Reads the screen size the framing square is placed on. */
    public static void init(Application application) {
        sMetrics = application.getResources().getDisplayMetrics();
    }

    /**
     * Reads the metrics only if no earlier instance or init call has.
     */
    public CameraManager(Application application) {
        if (sMetrics == null) {
            init(application);
        }
    }

    /** Opens the back camera on holder's surface, turned by rotation degrees, and starts the preview. */
    public synchronized void openDriver(SurfaceHolder holder, int rotation) throws IOException {
        // An open camera is reused, so a second call only rebinds the surface and orientation and
        // restarts the preview.
        if (mCamera == null) {
            try {
                // Camera.open gives the first back-facing camera or null when there is none, and
                // throws when the camera can't be opened, for example while another app holds it.
                mCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("the camera cannot be opened", e);
            }
            if (mCamera == null) {
                throw new IOException("there is no back camera");
            }
        }
        // The surface has to be set before startPreview.
        mCamera.setPreviewDisplay(holder);
        mCamera.setDisplayOrientation(rotation);
        mCamera.startPreview();
        mPreviewing = true;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /** Stops the preview and lets the camera go. */
    public synchronized void closeDriver() {
        if (mCamera != null) {
            // The preview stops before release, and the field is nulled so a later openDriver
            // opens the camera again.
            if (mPreviewing) {
                mCamera.stopPreview();
                mPreviewing = false;
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /** Turns the preview by degrees (cameraId: the camera's id). */
    public synchronized void setCameraDisplayOrientation(int degrees, int cameraId) {
        if (mCamera != null) {
            mCamera.setDisplayOrientation(degrees);
        }
    }

    /** Turns the torch on or off. */
    public synchronized void setTorch(boolean on) {
        if (mCamera == null) {
            return;
        }
        // Reads the current parameters and writes them back with only the flash mode changed.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    /** Hands the next preview frame to handler as message what (obj: the YUV bytes, arg1/arg2: width/height). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        // One-shot: the callback fires for a single frame, so the caller has to ask again for each
        // further frame.
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /** The square in the middle of the screen the code must be in (5/8 of the screen's width). */
    public synchronized Rect getFramingRect() {
        // Computed once and then cached, or null while the metrics are unset. A 1080x1920 screen
        // gives side 675, left 202 and top 415 (a third of the spare height above, two thirds
        // below), so Rect(202, 415, 877, 1090).
        if (mFramingRect == null && sMetrics != null) {
            Point screen = new Point(sMetrics.widthPixels, sMetrics.heightPixels);
            int side = screen.x * 5 / 8;
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 3;
            mFramingRect = new Rect(left, top, left + side, top + side);
        }
        return mFramingRect;
    }
}
