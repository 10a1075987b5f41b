/*
 * Reuses the camera screen's whole flow and changes only where the picture comes from: a path
 * given at launch, or else the gallery. Cropping, saving and the result are left to the parent.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a picture from the gallery for the real-name pages, cut to the aspect asked like
 * BJCameraActivity's photos; path, when given, is a picture already chosen.
 */
public class CropImgActivity extends BJCameraActivity {

    private static final String EXTRA_PATH = "path";

    /**
     * Puts the same aspect and result extras as the camera screen, plus the path. A null path
     * reads back as null from getStringExtra, so the gallery is opened.
     */
    public static void launchForResult(Activity activity, int aspectX, int aspectY, int resultCode, int requestCode,
                                       String path) {
        Intent intent = intent(activity, CropImgActivity.class, aspectX, aspectY, resultCode);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Intent pickIntent() {
        // Returning null makes the parent's onCreate call onActivityResult at once with RESULT_OK
        // and no data, so a given path never opens the gallery.
        return getIntent().getStringExtra(EXTRA_PATH) != null ? null
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    protected Bitmap readPicture(Intent data) throws IOException {
        // A given path wins over any returned data. A missing file throws, and a file that decodes
        // to no image gives null; the parent turns either case into RESULT_CANCELED.
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        // A gallery answer without a uri yields null, which the parent turns into a cancel.
        if (data == null || data.getData() == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
