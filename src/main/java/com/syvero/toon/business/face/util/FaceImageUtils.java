/*
 * Loads an emoji picture into an ImageView. A file stored under the app's files directory at
 * emoji/packId/name is preferred; otherwise the image is fetched by URL through ToonImageLoader.
 * The gif and still-icon entry points differ only in which name and URL the caller passes. The
 * shared instance holds no state.
 */
package com.syvero.toon.business.face.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.io.File;

/**
 * Shows an emoji of an emoji pack: from the pack's files on the device when the pack was
 * downloaded (files/emoji/PACK_ID/NAME), else from its address.
 */
public class FaceImageUtils {

    /**
     * A single shared instance; it has no fields, so sharing it across callers is harmless.
     */
    private static final FaceImageUtils INSTANCE = new FaceImageUtils();

    public static FaceImageUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The animated emoji gifName of pack packId, or gifUrl.
     */
    public void getGifImage(ImageView imageView, String packId, String gifName, String gifUrl) {
        show(imageView, packId, gifName, gifUrl);
    }

    /**
     * The still emoji iconName of pack packId, or iconUrl.
     */
    public void getPicImage(ImageView imageView, String packId, String iconName, String iconUrl) {
        show(imageView, packId, iconName, iconUrl);
    }

    private void show(ImageView imageView, String packId, String name, String url) {
        // The local path can only be built from both the pack id and the name; if either is
        // missing, the URL is used.
        if (packId != null && name != null) {
            File file = new File(new File(new File(AppContextUtils.getAppContext().getFilesDir(), "emoji"), packId), name);
            // isFile is false both when the path does not exist and when it is a directory, so
            // either case falls back to the URL.
            if (file.isFile()) {
                // The file is decoded on the calling thread; if the file cannot be decoded,
                // BitmapFactory returns null and the view is left empty.
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                return;
            }
        }
        ToonImageLoader.getInstance().displayImage(url, imageView);
    }
}
