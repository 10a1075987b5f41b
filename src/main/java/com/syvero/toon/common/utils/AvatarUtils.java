/*
 * Shows a card's avatar through ToonImageLoader, with one default picture per card type standing
 * in while loading, for an empty address and on failure. Every showAvatar overload ends in the
 * five-argument one that takes a config. The express overload first rewrites the address through
 * ConvertImageUrlUtil. The feed-id overloads first settle the card type from the feed id's leading
 * letter when none is passed. defaultConfig builds the loader settings from the card type only
 * when the caller passes no config.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * Shows a card's avatar: the image at its address, with the card type's default picture (person, company,
 * staff, group) while loading, for no address and on failure. The card type ("1" person, "2" company, "3" staff,
 * "4" group) is given or read from the feed id's prefix.
 */
public class AvatarUtils {

    /** The card type of a feed id by its prefix (c person, o company, s staff, g group); "0" when unknown. */
    public static String getCardType(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return "0";
        }
        // Only the first character decides: "s1024" gives "3", while anything starting with
        // another letter, a capital "C" included, gives "0".
        switch (feedId.charAt(0)) {
            case 'c':
                return "1";
            case 'o':
                return "2";
            case 's':
                return "3";
            case 'g':
                return "4";
            default:
                return "0";
        }
    }

    /** The default picture of a card type. */
    public static int getDefaultAvatar(String cardType) {
        if ("2".equals(cardType)) {
            return R.drawable.default_logo_group;
        }
        if ("3".equals(cardType)) {
            return R.drawable.default_head_employee132;
        }
        if ("4".equals(cardType)) {
            return R.drawable.default_head_chatgroup;
        }
        // Card type "1", "0" and any other value, null included, share the person picture.
        return R.drawable.default_head_person132;
    }

    public static void showAvatar(Context context, String cardType, String url, ImageView view) {
        showAvatar(context, cardType, url, view, null);
    }

    public static void showAvatar(Context context, String cardType, String url, ImageView view,
                                  ToonDisplayImageConfig config) {
        // A caller's config wins outright, so its own placeholders replace the card type's default
        // picture.
        ToonImageLoader.getInstance().displayImage(url, view, config != null ? config : defaultConfig(cardType));
    }

    /** As showAvatar, asking the image server for the size express (see ConvertImageUrlUtil). */
    public static void showAvatar(Context context, String cardType, String url, ImageView view,
                                  ToonDisplayImageConfig config, String express) {
        showAvatar(context, cardType, ConvertImageUrlUtil.convertUrlByExpress(url, express), view, config);
    }

    /** The avatar of feedId's card; cardType null reads the type from feedId. */
    public static void showAvatar(Context context, String feedId, String cardType, String url, ImageView view) {
        showAvatar(context, feedId, cardType, url, view, null);
    }

    public static void showAvatar(Context context, String feedId, String cardType, String url, ImageView view,
                                  ToonDisplayImageConfig config) {
        // A given card type wins over the feed id; feedId "g7" with cardType null gives "4" and
        // the group-chat picture.
        showAvatar(context, cardType != null ? cardType : getCardType(feedId), url, view, config);
    }

    /**
     * The same drawable serves loading, an empty address and failure, so the view is never left
     * blank. RGB_565 uses two bytes a pixel against four for ARGB_8888, at the cost of
     * transparency. Memory and disk caching let later displays of the same address reuse the
     * download.
     */
    private static ToonDisplayImageConfig defaultConfig(String cardType) {
        int avatar = getDefaultAvatar(cardType);
        return new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(avatar)
                .showImageForEmptyUri(avatar)
                .showImageOnFail(avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
