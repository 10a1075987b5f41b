/*
 * Gives the app one entry point for showing images: a single lazily made instance wraps the shared
 * ImageLoader, set on creation to download through OkhttpImageLoader. The displayImage overloads
 * fill in a null config and listener, unwrap the config and adapt the app's listener to
 * ImageLoadingListener. pause, resume and clearMemoryCache pass straight to the loader.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.core.utils.imageloader.core.assist.FailReason;
import com.syvero.toon.core.utils.imageloader.core.assist.ImageLoadingListener;
import com.syvero.toon.core.utils.imageloader.core.download.OkhttpImageLoader;

/**
 * The app's image loader: shows the image of an address (http, file://, drawable://, ...) in an ImageView as a
 * {@link ToonDisplayImageConfig} says. It runs on {@link ImageLoader}, fetching over OkHttp
 * ({@link OkhttpImageLoader}).
 */
public class ToonImageLoader {

    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * loader.
     */
    private static volatile ToonImageLoader sInstance;

    private final ImageLoader mLoader;

    private ToonImageLoader() {
        mLoader = ImageLoader.getInstance();
        // Runs only once, on the first getInstance(), using the application context from
        // AppContextUtils.
        mLoader.setDownloader(new OkhttpImageLoader(AppContextUtils.getAppContext()));
    }

    public static ToonImageLoader getInstance() {
        // Checks without the lock first, then again inside it, so only one thread constructs the
        // loader.
        if (sInstance == null) {
            synchronized (ToonImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ToonImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null, null);
    }

    public void displayImage(String url, ImageView imageView, ToonDisplayImageConfig config) {
        displayImage(url, imageView, config, null);
    }

    public void displayImage(String url, ImageView imageView, ToonDisplayImageConfig config,
                             final ToonImageLoaderListener listener) {
        // A null config passes null options to ImageLoader, and a null listener passes no listener
        // at all.
        mLoader.displayImage(url, imageView, config == null ? null : config.getOptions(),
                listener == null ? null : new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        listener.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The FailReason is dropped; ToonImageLoaderListener only learns the
                        // address and the view.
                        listener.onLoadingFailed(imageUri, view);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        listener.onLoadingCancelled(imageUri, view);
                    }
                });
    }

    public void pause() {
        mLoader.pause();
    }

    public void resume() {
        mLoader.resume();
    }

    public void clearMemoryCache() {
        mLoader.clearMemoryCache();
    }
}
