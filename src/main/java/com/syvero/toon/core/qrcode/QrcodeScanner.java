/*
 * Separates the decode loop from the screen: ScanActivityHandler reads the camera through
 * getCameraManager and calls handleDecode and bitmapBright on the main thread.
 */
package com.syvero.toon.core.qrcode;

import android.os.Handler;

import com.syvero.toon.core.qrcode.camera.CameraManager;

/**
 * The screen a {@link ScanActivityHandler} scans for: its camera, its handler, and where a read code and the
 * picture's brightness go.
 */
public interface QrcodeScanner {

    CameraManager getCameraManager();

    Handler getHandler();

    /** A code was read. */
    void handleDecode(Result result);

    /** The preview's brightness (0 to 255), to suggest the torch when it is dark. */
    void bitmapBright(int bright);
}
