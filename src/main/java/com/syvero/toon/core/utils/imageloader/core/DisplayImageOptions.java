/*
 * Carries one image request's display settings, fixed once built. A Builder collects them through
 * chained calls, and build copies them into options that are read only through the getters. Each
 * placeholder can be given as a resource id or as a Drawable, and the getters decide which one to
 * use each time they are called.
 */
package com.syvero.toon.core.utils.imageloader.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syvero.toon.core.utils.imageloader.core.assist.ImageScaleType;

/**
 * How one image is shown: the placeholder images while loading, for an empty address and on failure, whether the
 * image is cached in memory and on disk, how it is decoded (scale type, bitmap config, EXIF orientation) and the
 * extra handed to the downloader. Made with {@link Builder}.
 */
public final class DisplayImageOptions {

    /**
     * 0 means no resource id was set, and then the matching Drawable below is used.
     */
    private final int imageResOnLoading;
    private final int imageResForEmptyUri;
    private final int imageResOnFail;
    /**
     * Used only when the matching resource id is 0; null means no placeholder.
     */
    private final Drawable imageOnLoading;
    private final Drawable imageForEmptyUri;
    private final Drawable imageOnFail;
    /**
     * Both are false unless the builder sets them.
     */
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final boolean considerExifParams;
    private final ImageScaleType imageScaleType;
    private final Bitmap.Config bitmapConfig;
    /**
     * Kept as an opaque object; nothing here reads it.
     */
    private final Object extraForDownloader;

    /**
     * Copies every builder field, so later calls on the builder don't change these options; the
     * drawables and the extra are the same objects, not copies.
     */
    private DisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        imageOnLoading = builder.imageOnLoading;
        imageForEmptyUri = builder.imageForEmptyUri;
        imageOnFail = builder.imageOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        considerExifParams = builder.considerExifParams;
        imageScaleType = builder.imageScaleType;
        bitmapConfig = builder.bitmapConfig;
        extraForDownloader = builder.extraForDownloader;
    }

    /**
     * Builder defaults: no placeholders, no caching, no EXIF handling, IN_SAMPLE_POWER_OF_2 and
     * ARGB_8888.
     */
    public static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    public Drawable getImageOnLoading(Resources res) {
        // A resource id wins over a drawable: when it is non-zero, its drawable is loaded from res
        // on every call, and res is used only then.
        return imageResOnLoading != 0 ? res.getDrawable(imageResOnLoading) : imageOnLoading;
    }

    public Drawable getImageForEmptyUri(Resources res) {
        return imageResForEmptyUri != 0 ? res.getDrawable(imageResForEmptyUri) : imageForEmptyUri;
    }

    public Drawable getImageOnFail(Resources res) {
        return imageResOnFail != 0 ? res.getDrawable(imageResOnFail) : imageOnFail;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isConsiderExifParams() {
        return considerExifParams;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    /** Builds DisplayImageOptions. */
    public static class Builder {
        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private Drawable imageOnLoading;
        private Drawable imageForEmptyUri;
        private Drawable imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean considerExifParams;
        /**
         * These defaults hold unless the builder changes them.
         */
        private ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Object extraForDownloader;

        /**
         * Setting both forms is allowed; the id then wins, because the getters check it first.
         */
        public Builder showImageOnLoading(int imageRes) {
            imageResOnLoading = imageRes;
            return this;
        }

        /**
         * A null drawable leaves no placeholder unless an id is also set.
         */
        public Builder showImageOnLoading(Drawable drawable) {
            imageOnLoading = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageForEmptyUri(Drawable drawable) {
            imageForEmptyUri = drawable;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageResOnFail = imageRes;
            return this;
        }

        public Builder showImageOnFail(Drawable drawable) {
            imageOnFail = drawable;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        /**
         * Records whether decoding should follow the image's EXIF orientation; false by default.
         */
        public Builder considerExifParams(boolean consider) {
            considerExifParams = consider;
            return this;
        }

        /**
         * A null type is stored as given; nothing here puts the default back.
         */
        public Builder imageScaleType(ImageScaleType type) {
            imageScaleType = type;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder extraForDownloader(Object extra) {
            extraForDownloader = extra;
            return this;
        }

        /**
         * Can be called again to make another options object from the same settings.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
