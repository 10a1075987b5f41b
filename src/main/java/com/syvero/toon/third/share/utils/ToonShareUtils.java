/*
 * Renders a view into a bitmap and stores it as a PNG in the app's cache folder. getScreenShotFile
 * builds the same path that saveScreenShotBitmap writes to, so a later caller with the same name
 * finds the file.
 */
package com.syvero.toon.third.share.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syvero.toon.core.utils.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers of the share module: the screenshot of a frame that a share shows (saved in the app's cache
 * folder under a name, as PNG).
 */
public class ToonShareUtils {

    /** Draws the view as it is now and saves it as "name.png" in the cache folder; returns the file or null. */
    public static File saveScreenShotBitmap(View view, String name) {
        // A view that has not been laid out yet has zero width or height and cannot back a bitmap,
        // so it yields null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = getScreenShotFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect. An existing file with
            // the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled on both the success and the failure path; the returned file
            // does not depend on it.
            bitmap.recycle();
        }
    }

    /** Where the screenshot saved under the name is. */
    public static File getScreenShotFile(String name) {
        return new File(AppContextUtils.getAppContext().getCacheDir(), name + ".png");
    }
}
