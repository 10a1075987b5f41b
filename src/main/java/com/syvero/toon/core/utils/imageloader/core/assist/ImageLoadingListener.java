package com.syvero.toon.core.utils.imageloader.core.assist;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Hears the course of one image load (on the main thread).
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
