/*
 * Forwards to ToonImageLoader, which takes the url first and the view second.
 */
package com.syvero.user.common.router;

import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Shows images for the user module through the app's image loader.
 */
public class ToonImageRouter {

    public void displayImage(ImageView view, String url) {
        ToonImageLoader.getInstance().displayImage(url, view);
    }
}
