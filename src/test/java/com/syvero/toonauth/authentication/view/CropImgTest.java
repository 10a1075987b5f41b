/*
 * Checks that the picture crop, when given the path of a picture already chosen, cuts it and hands
 * it back without opening a picker. A 40x20 JPEG is written to the caller's cache, the crop screen
 * is built from the intent the launch started, and the test reads the saved cut from the result's
 * "path" extra.
 */
package com.syvero.toonauth.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The real-name pages' picture crop (CropImgActivity.launchForResult), given a picture already chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImgTest {

    @Test
    public void aGivenPictureIsCutAndHandedBackWithoutThePicker() throws Exception {
        // A bare activity acts as the caller, so the launch's started intent can be read from its
        // shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File chosen = new File(caller.getCacheDir(), "chosen.jpg");
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            // A wide picture, so the check below shows it was cut rather than passed through.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The test expects 2004 back as the result code on success.
        CropImgActivity.launchForResult(caller, 1, 1, 2004, 2005, chosen.getPath());
        CropImgActivity crop = Robolectric.buildActivity(CropImgActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // No activity started by the crop screen means it used the given path and did not ask for
        // a picture.
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertEquals(2004, shadowOf(crop).getResultCode());
        try (FileInputStream in = new FileInputStream(shadowOf(crop).getResultIntent().getStringExtra("path"))) {
            Bitmap cut = BitmapFactory.decodeStream(in);
            // A 1:1 cut of a 40x20 picture can be at most 20 high, so 20x20 means it kept the full
            // height.
            assertEquals(20, cut.getWidth());
            assertEquals(20, cut.getHeight());
        }
    }
}
