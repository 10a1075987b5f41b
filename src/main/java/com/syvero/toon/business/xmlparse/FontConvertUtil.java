/*
 * Static only; the font scale is read through the app context on every call, so a settings change
 * applies with nothing cached.
 */
package com.syvero.toon.business.xmlparse;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Sizes that follow the user's font size setting: a size named by a "DX" key grows and shrinks with the
 * system's font scale; other sizes stay as given.
 */
public class FontConvertUtil {

    private FontConvertUtil() {
    }

    /** VALUE (pixels) as the size named KEY is shown with the current font scale. */
    public static float getRealFloatValue(String key, float value) {
        if (key == null || !key.startsWith("DX")) {
            return value;
        }
        float scale = AppContextUtils.getAppContext().getResources().getConfiguration().fontScale;
        // A scale of 0 or less counts as 1; e.g. value 20 with scale 1.15 gives 23, and with scale
        // 0 it stays 20.
        return value * (scale > 0 ? scale : 1f);
    }
}
