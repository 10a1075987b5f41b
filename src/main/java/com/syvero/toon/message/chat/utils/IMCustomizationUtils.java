/*
 * Reads colours, text sizes and background drawables by key from the shared ToonConfigs instance
 * and sets them on the given views, using the caller's defaults where a key has no value.
 */
package com.syvero.toon.message.chat.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;

import android.text.TextUtils;

/**
 * Applies the app's customisation settings (ToonConfigs, by key) to the chat's views, with the given defaults where
 * a key is not set.
 */
public final class IMCustomizationUtils {

    private IMCustomizationUtils() {
    }

    /** The text colour under colorKey (default defColorRes) and, when fontKey is given, the size in sp under it. */
    public static void customizationTextConfig(TextView view, String colorKey, int defColorRes, String fontKey,
                                               float defSize) {
        view.setTextColor(ToonConfigs.getInstance().getColor(colorKey, defColorRes));
        // A null or empty fontKey leaves the view's current text size as it is; a size that is
        // read is applied in scaled pixels, so a value of 14 gives 14sp.
        if (!TextUtils.isEmpty(fontKey)) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ToonConfigs.getInstance().getFloat(fontKey, defSize));
        }
    }

    /** The background drawable under key (default defDrawableRes). */
    public static void customizationViewBG(View view, String key, int defDrawableRes) {
        view.setBackground(ToonConfigs.getInstance().getDrawable(key, defDrawableRes));
    }
}
