/*
 * Holds one set of display options for ToonImageLoader, made only through the nested Builder. Each
 * Builder setter forwards its value to a wrapped DisplayImageOptions.Builder and returns itself
 * for chaining. build() turns that state into a DisplayImageOptions and wraps it, and the loader
 * reads it back through getOptions(). A new option therefore needs a forwarding setter here.
 */
package com.syvero.toon.core.utils.toonimageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;

/**
 * How ToonImageLoader shows one image: the placeholder images (loading, empty address, failure), caching in
 * memory and on disk, decoding (scale type, bitmap config, EXIF) and the extra handed to the downloader (a cloud
 * storage token, say). Made with {@link Builder}; it wraps the loader's {@link DisplayImageOptions}.
 */
public class ToonDisplayImageConfig {

    private final DisplayImageOptions options;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ToonDisplayImageConfig(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    /** Builds a ToonDisplayImageConfig. */
    public static class Builder {

        /**
         * Each Builder owns its own DisplayImageOptions.Builder, made with it; all setters below
         * write into this one instance.
         */
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public Builder showImageOnLoading(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageOnLoading(Drawable drawable) {
            builder.showImageOnLoading(drawable);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            builder.showImageForEmptyUri(drawable);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            builder.showImageOnFail(drawable);
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        public Builder considerExifParams(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        public Builder imageScaleType(ToonImageScaleType type) {
            // Unwraps the app-level enum to the loader's ImageScaleType through its type field; a
            // null type throws NullPointerException here.
            builder.imageScaleType(type.type);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            builder.extraForDownloader(extra);
            return this;
        }

        public ToonDisplayImageConfig build() {
            // Each call builds a new DisplayImageOptions from the current settings and wraps it.
            return new ToonDisplayImageConfig(builder.build());
        }
    }
}
