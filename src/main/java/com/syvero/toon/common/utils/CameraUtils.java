/*
 * Names and handles camera shots through one shared instance. newCameraName replaces the current
 * shot path with a fresh timestamped file in the camera cache folder. getCameraName returns that
 * path, making one first when none exists. GetPhotoWay's camera launch calls newCameraName before
 * the shot, so getCameraName gives the photo's path once the result comes back. startPhotoZoom
 * hands an image to the system crop screen, and refreshingMediaScanner announces a finished file
 * to the gallery.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;

/**
 * The camera's shots and their cropping: each shot gets a new file under the camera folder (getCameraName names
 * the current one), startPhotoZoom opens the system crop screen on an image, refreshingMediaScanner makes a new
 * file show in the gallery.
 */
public class CameraUtils {

    private static final CameraUtils INSTANCE = new CameraUtils();
    /**
     * The one piece of shared state; both accessors are synchronized on the instance, so a read
     * never races a new name being set.
     */
    private String mCameraName;

    public static CameraUtils getIntance() {
        return INSTANCE;
    }

    /** The path of the current shot; a new one is made with newCameraName. */
    public synchronized String getCameraName() {
        if (mCameraName == null) {
            newCameraName();
        }
        return mCameraName;
    }

    /** Makes (and returns) the path of a new shot in the camera folder. */
    public synchronized String newCameraName() {
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        // The folder is made here so the camera app can write into it; mkdirs does nothing when it
        // already exists.
        dir.mkdirs();
        mCameraName = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return mCameraName;
    }

    /** Crops file square to outputX x outputY into output (in dir), the result under requestCode. */
    public void startPhotoZoom(File file, Uri output, String dir, int outputX, int outputY, Activity activity,
                               int requestCode) {
        // The output size doubles as the aspect ratio, so 300 x 300 crops 1:1 and 640 x 480 crops
        // 4:3.
        startPhotoZoom(file, output, dir, outputX, outputY, outputX, outputY, activity, requestCode);
    }

    /** Crops file at aspectX:aspectY to outputX x outputY into output (in dir), the result under requestCode. */
    public void startPhotoZoom(File file, Uri output, String dir, int aspectX, int aspectY, int outputX, int outputY,
                               Activity activity, int requestCode) {
        if (dir != null) {
            new File(dir).mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // With return-data false the crop screen writes the image to EXTRA_OUTPUT instead of
        // sending a bitmap back in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Tells the media scanner of the new file at path. */
    public static void refreshingMediaScanner(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
