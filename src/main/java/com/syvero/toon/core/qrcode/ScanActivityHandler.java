/*
 * Runs a decode loop between the camera and a QrcodeScanner. This handler lives on the main
 * looper; a second handler on its own thread receives preview frames and posts each frame's
 * outcome back here. A frame with no code asks the camera for the next one, so only one frame is
 * in flight at a time. mRunning, read by both threads, ends the loop: it turns false on the first
 * code read or on quitSynchronously, and every message after that is ignored.
 */
package com.syvero.toon.core.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.syvero.toon.core.qrcode.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads codes from the camera's preview for a {@link QrcodeScanner}: frames are decoded (zxing) on a thread of
 * their own; a code read goes to the scanner's handleDecode, each frame's brightness to bitmapBright, and
 * scanning goes on with the next frame until a code is read or quitSynchronously is called.
 */
public class ScanActivityHandler extends Handler {

    /**
     * MSG_DECODE carries a frame to the decode thread; the other three come back to the main
     * thread.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_FAILED = 3;
    private static final int MSG_BRIGHT = 4;

    private final QrcodeScanner mScanner;
    private final CameraManager mCameraManager;
    private final HandlerThread mDecodeThread;
    private final Handler mDecodeHandler;
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Volatile because the decode thread reads it while the main thread clears it.
     */
    private volatile boolean mRunning = true;

    /** Starts scanning for scanner; decodeFormats null reads QR codes, characterSet names the text's charset. */
    public ScanActivityHandler(QrcodeScanner scanner, Collection<BarcodeFormat> decodeFormats, String characterSet,
                               CameraManager cameraManager) {
        super(Looper.getMainLooper());
        mScanner = scanner;
        mCameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS,
                decodeFormats != null ? decodeFormats : java.util.EnumSet.of(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mReader.setHints(hints);
        mDecodeThread = new HandlerThread("qrcode-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE && mRunning) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The first frame is requested here, so the camera must already be previewing. Otherwise
        // requestPreviewFrame does nothing, and nothing asks again.
        requestFrame();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!mRunning) {
            return;
        }
        switch (msg.what) {
            case MSG_DECODED:
                // Cleared before the callback, so frames still arriving are ignored; scanning
                // again needs a new handler.
                mRunning = false;
                mScanner.handleDecode((Result) msg.obj);
                break;
            case MSG_BRIGHT:
                mScanner.bitmapBright(msg.arg1);
                break;
            case MSG_FAILED:
                // No code in that frame, so the next one is requested.
                requestFrame();
                break;
            default:
                break;
        }
    }

    /** Stops scanning and its thread. */
    public void quitSynchronously() {
        // Cleared first, so the decode thread skips any frame it still receives.
        mRunning = false;
        mDecodeThread.quit();
        try {
            // Waits at most 500 ms for the thread to end; an interrupt is restored for the caller.
            mDecodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results already posted; any later one is dropped by the mRunning check, so the
        // scanner gets no call after this.
        removeCallbacksAndMessages(null);
    }

    private void requestFrame() {
        if (mRunning && mCameraManager != null) {
            mCameraManager.requestPreviewFrame(mDecodeHandler, MSG_DECODE);
        }
    }

    /**
     * Runs on the decode thread. The first width*height bytes of the preview frame are its
     * luminance, which both the brightness sampling and the decode read.
     */
    private void decode(byte[] data, int width, int height) {
        long sum = 0;
        // Samples about 1000 luminance bytes: a 640x480 frame gives step 307 and 1001 samples, and
        // their mean (0 to 255) goes to bitmapBright. Frames under 1000 pixels use step 1.
        int step = Math.max(1, width * height / 1000);
        int count = 0;
        for (int i = 0; i < width * height && i < data.length; i += step) {
            sum += data[i] & 0xff;
            count++;
        }
        obtainMessage(MSG_BRIGHT, count == 0 ? 0 : (int) (sum / count), 0).sendToTarget();
        try {
            com.google.zxing.Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            obtainMessage(MSG_DECODED, new Result(result.getText(), result.getBarcodeFormat().name())).sendToTarget();
        } catch (ReaderException | IllegalArgumentException e) {
            obtainMessage(MSG_FAILED).sendToTarget();
        } finally {
            // Clears the reader's state before the next frame.
            mReader.reset();
        }
    }
}
