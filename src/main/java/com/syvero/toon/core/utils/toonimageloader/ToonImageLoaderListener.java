package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears the course of one ToonImageLoader load (on the main thread); a caller overrides what it needs.
 */
public abstract class ToonImageLoaderListener {

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}
