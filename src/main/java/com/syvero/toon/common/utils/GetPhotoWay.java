/*
 * Starts the activities that supply photos and reads back where a picked image lives. The camera
 * overloads go through startCamera. It takes a fresh path from CameraUtils and asks the camera app
 * to write there, so after the result the photo is at CameraUtils.getCameraName. choosePhoto opens
 * the gallery, and getPath turns the returned uri into a file path. Both launches report back to
 * the activity's onActivityResult under the request code passed in, and openBigIcon shows an image
 * in a full-screen dialog.
 */
package com.syvero.toon.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.io.File;

/**
 * Where a photo comes from: the camera (takePhoto: the shot goes to CameraUtils' new file, its result comes back
 * under the request code, the last argument), the gallery (choosePhoto); getPath finds the file of a picked
 * image; openBigIcon shows an image full screen.
 */
public class GetPhotoWay {

    private static final GetPhotoWay INSTANCE = new GetPhotoWay();

    public static GetPhotoWay getInstance() {
        return INSTANCE;
    }

    /** Takes a photo of count pictures from the given source; the result comes back under requestCode. */
    public void takePhoto(Activity activity, int count, int source, int requestCode) {
        startCamera(activity, requestCode);
    }

    /** Takes a photo, to be cropped (isCrop) by the caller; the result comes back under requestCode. */
    public void takePhoto(Activity activity, boolean isCrop, int source, int requestCode) {
        startCamera(activity, requestCode);
    }

    /** Takes a photo to be cropped to outputX x outputY; the result comes back under requestCode. */
    public void takePhoto(Activity activity, boolean isCrop, int outputX, int outputY, int source, int requestCode) {
        startCamera(activity, requestCode);
    }

    /** Takes a photo to be cropped at aspectX:aspectY, outputX wide; the result comes back under requestCode. */
    public void takePhoto(Activity activity, boolean isCrop, int aspectX, int aspectY, int outputX, int source,
                          int requestCode) {
        startCamera(activity, requestCode);
    }

    /** Opens the gallery to pick an image; the result comes back under requestCode. */
    public void choosePhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** The file path of an image's uri (file:// or a media content uri); null when it has none. */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path; only content uris need the media store query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is asked for; when it is missing, getColumnIndexOrThrow throws
            // and the catch turns that into null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The finally closes the cursor on every path, the early returns included.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Shows the image at url full screen; a tap closes it. */
    public void openBigIcon(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // This theme gives a black screen without title or status bar, so the image fills the
        // display.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        // FIT_CENTER shows the whole image centred, keeping its proportions.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        ToonImageLoader.getInstance().displayImage(url, image);
        dialog.show();
    }

    private void startCamera(Activity activity, int requestCode) {
        // newCameraName makes the camera folder and a new timestamped name. That name also becomes
        // CameraUtils' current name, for reading after the shot.
        File file = new File(CameraUtils.getIntance().newCameraName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to that file instead of returning a
        // small thumbnail in the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }
}
