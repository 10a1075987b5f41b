package com.syvero.toonauth.authentication.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo for the real-name pages (the ID card, the face) with the camera, cuts it to the
 * aspect asked (aspectX:aspectY, centred) and hands its file back: result code resultCode with the
 * path under "path"; cancelled, RESULT_CANCELED. CropImgActivity does the same from the gallery.
 */
public class BJCameraActivity extends Activity {

    protected static final String EXTRA_ASPECT_X = "aspectX";
    protected static final String EXTRA_ASPECT_Y = "aspectY";
    protected static final String EXTRA_RESULT_CODE = "resultCode";
    private static final int REQUEST_PICTURE = 1;

    public static void launchForResult(Activity activity, int aspectX, int aspectY, int resultCode, int requestCode) {
        activity.startActivityForResult(intent(activity, BJCameraActivity.class, aspectX, aspectY, resultCode), requestCode);
    }

    protected static Intent intent(Activity activity, Class<?> cls, int aspectX, int aspectY, int resultCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = pickIntent();
            if (pick == null) {
                onActivityResult(REQUEST_PICTURE, RESULT_OK, null);
            } else {
                startActivityForResult(pick, REQUEST_PICTURE);
            }
        }
    }

    /**
     * Where the picture comes from: the camera; null when the picture is already given, then read at once.
     */
    protected Intent pickIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * The picture the pick answered with (the camera's thumbnail), or null; data is null when there was no pick.
     */
    protected Bitmap readPicture(Intent data) throws IOException {
        return data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = null;
        try {
            picture = resultCode == RESULT_OK ? readPicture(data) : null;
            if (picture != null) {
                File file = new File(getCacheDir(), "bj_photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    crop(picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_OK), new Intent().putExtra("path", file.getPath()));
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap crop(Bitmap picture) {
        int ax = getIntent().getIntExtra(EXTRA_ASPECT_X, 0);
        int ay = getIntent().getIntExtra(EXTRA_ASPECT_Y, 0);
        if (ax <= 0 || ay <= 0) {
            return picture;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        int cw = Math.min(w, h * ax / ay);
        int ch = Math.min(h, w * ay / ax);
        return Bitmap.createBitmap(picture, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
    }
}
