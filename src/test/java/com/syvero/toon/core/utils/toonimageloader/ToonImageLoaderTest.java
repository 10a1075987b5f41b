package com.syvero.toon.core.utils.toonimageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An image address shows in its view: no address gives the config's empty picture, a file gives its bitmap and
 * tells the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ToonImageLoaderTest {

    @Test
    public void imageOfAnAddressShowsInItsView() throws Exception {
        // A distinct opaque colour, so the check below can only pass if this very drawable ends up
        // in the view.
        ColorDrawable empty = new ColorDrawable(0xff00ff00);
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(empty)
                .cacheInMemory(true).build();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // No listener and no looper idling follow this call, so the empty picture must already be
        // set when displayImage returns.
        ToonImageLoader.getInstance().displayImage("", view, config);
        assertEquals(empty, view.getDrawable());

        // The same view and config are reused, so the loaded bitmap has to replace the empty
        // picture set above.
        File file = writeImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        Bitmap loaded = load(file, view, config);
        Drawable shown = view.getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        // The view must hold the very bitmap the listener received.
        assertEquals(loaded, ((BitmapDrawable) shown).getBitmap());
    }

    @Test
    public void emptyAddressWithoutEmptyImageClearsTheView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A bitmap is shown first, so a null drawable afterwards proves the loader cleared the
        // view rather than leaving it untouched.
        view.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ToonImageLoader.getInstance().displayImage("", view, new ToonDisplayImageConfig.Builder().build());
        assertNull(view.getDrawable());
    }

    @Test
    public void rotatedPhotoIsTurnedByItsExif() throws Exception {
        // An 8x4 JPEG, whose EXIF orientation is then set to a 90-degree turn and saved into the
        // file.
        File file = writeImage(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap loaded = load(file, new ImageView(RuntimeEnvironment.getApplication()),
                new ToonDisplayImageConfig.Builder().considerExifParams(true).build());
        // With considerExifParams on, the 8x4 picture turned by 90 degrees comes back 4 wide and 8
        // high.
        assertEquals(4, loaded.getWidth());
        assertEquals(8, loaded.getHeight());
    }

    @Test
    public void imageCachedForASmallViewIsNotReusedForALargeOne() throws Exception {
        // A 64x64 source, shown in views laid out at 8x8 and at 64x64.
        File file = writeImage(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder().cacheInMemory(true).build();
        ImageView small = new ImageView(RuntimeEnvironment.getApplication());
        small.layout(0, 0, 8, 8);
        // The small view gets an 8-pixel-wide bitmap, which the memory cache keeps; the large view
        // must still get 64 pixels, so that cached entry for the same address must not be served
        // to it.
        assertEquals(8, load(file, small, config).getWidth());
        ImageView large = new ImageView(RuntimeEnvironment.getApplication());
        large.layout(0, 0, 64, 64);
        assertEquals(64, load(file, large, config).getWidth());
    }

    private static File writeImage(Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        // The suffix follows the format, so the file's extension matches its content.
        File file = File.createTempFile("pic", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100; PNG is lossless and ignores the value, while JPEG uses it.
        bitmap.compress(format, 100, out);
        out.close();
        return file;
    }

    private static Bitmap load(File file, ImageView view, ToonDisplayImageConfig config) throws Exception {
        // A one-element array lets the anonymous listener store a result that this method reads
        // afterwards; a plain local could not be assigned from inside it.
        final Bitmap[] loaded = new Bitmap[1];
        ToonImageLoader.getInstance().displayImage("file://" + file.getPath(), view, config,
                new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                        loaded[0] = loadedImage;
                    }
                });
        // Polls up to 200 times at 25 ms, about five seconds, and idles the main looper each turn
        // so that callbacks posted there by the background load run; stops as soon as the listener
        // has fired.
        for (int i = 0; i < 200 && loaded[0] == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test when nothing arrived within that time, instead of handing null to the
        // caller.
        assertNotNull(loaded[0]);
        return loaded[0];
    }
}
