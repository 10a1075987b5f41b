/*
 * Compresses an image file for upload in memory-sized steps. It reads only the size first, then
 * picks a power-of-two sample so the decoded bitmap stays at or above the limits. It scales that
 * down exactly to fit width x height, keeping proportions, and writes a JPEG to destPath, making
 * its folder. The result is the string "1" when written and "0" on any failure.
 */
package com.syvero.toon.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image compression before upload: the image at a path is scaled down to fit width x height and written as JPEG
 * of a quality to another path.
 */
public class NativeUtil {

    /**
     * Compresses the image at srcPath into destPath: scaled to fit within width x height (0: no limit), JPEG of
     * quality; optimize keeps memory low by sampling on decode. "1" when written, "0" when not.
     */
    public static String compressBitmap(String srcPath, int quality, String destPath, int width, int height,
                                        boolean optimize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, bounds);
            // Bounds-only decoding leaves outWidth at or below 0 when the file is not a readable
            // image.
            if (bounds.outWidth <= 0) {
                return "0";
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            if (optimize && width > 0 && height > 0) {
                int sample = 1;
                // For 4000 x 3000 and a 1000 x 1000 limit, sample 2 still leaves 2000 x 1500, but
                // sample 4 would leave a height of 750. The sample therefore stays 2, and decoding
                // gives 2000 x 1500.
                while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
                decode.inSampleSize = sample;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, decode);
            if (bitmap == null) {
                return "0";
            }
            if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
                // The smaller ratio keeps both sides inside the limit: min(0.5, 0.67) turns 2000 x
                // 1500 into 1000 x 750. Images already inside the limit are never enlarged.
                float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                // Math.max(1, ...) keeps a very thin image from scaling to zero width or height.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(dest);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? "1" : "0";
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return "0";
        }
    }
}
