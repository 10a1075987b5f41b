/*
 * Keeps one process-wide map from key to raw string, filled by put and read by typed getters that
 * parse the string again on every call and fall back to their default when the key is absent or
 * does not parse. Resource defaults and drawable names are looked up through the application
 * context. put and value both lock this one instance, and every getter reads through value.
 */
package com.syvero.customization;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The customised build's look: colours, sizes, drawables and strings under keys (like "58_0_background_color"),
 * each falling back to the app's own value when the build sets none. A build sets its values with put (a colour as
 * "#RRGGBB", a size in dp, a drawable by resource name).
 */
public class ToonConfigs {

    /**
     * The only instance; getInstance always returns it, so every put is seen by every getter in
     * the process.
     */
    private static final ToonConfigs INSTANCE = new ToonConfigs();
    private final Map<String, String> mValues = new HashMap<>();

    public static ToonConfigs getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, String value) {
        mValues.put(key, value);
    }

    /** The colour under key, else the colour resource defColorRes. */
    public int getColor(String key, int defColorRes) {
        String value = value(key);
        if (value != null) {
            try {
                // A malformed value such as "#12" makes parseColor throw, and the resource default
                // below is used instead.
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // falls back
            }
        }
        return context().getResources().getColor(defColorRes);
    }

    /** The colour under key, else the colour defColor ("#AARRGGBB" or "#RRGGBB"). */
    public int getColor(String key, String defColor) {
        String value = value(key);
        if (value != null) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // falls back
            }
        }
        // Unlike the key's value, a malformed defColor is not caught: parseColor's
        // IllegalArgumentException reaches the caller.
        return Color.parseColor(defColor);
    }

    /** The number under key, else def. */
    public float getFloat(String key, float def) {
        String value = value(key);
        if (value != null) {
            try {
                // An override of "12.5" gives 12.5f; "12px" throws and returns def.
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                // falls back
            }
        }
        return def;
    }

    /** The size under key (dp, else defDp) in pixels. */
    public float getPxFromDp(String key, float defDp) {
        return ScreenUtil.dp2px(getFloat(key, defDp));
    }

    /** The drawable named under key, else the drawable resource defRes. */
    public Drawable getDrawable(String key, int defRes) {
        String value = value(key);
        Context context = context();
        if (value != null) {
            // getIdentifier returns 0 when the app has no drawable of that name, e.g. a misspelt
            // name, which falls through to defRes.
            int id = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
            if (id != 0) {
                return context.getResources().getDrawable(id);
            }
        }
        return context.getResources().getDrawable(defRes);
    }

    /** The switch under key ("true"/"false"), else def. */
    public boolean getBoolean(String key, boolean def) {
        String value = value(key);
        // parseBoolean gives true only for "true" in any letter case, so a set value like "yes" or
        // "1" yields false, not def.
        return value != null ? Boolean.parseBoolean(value) : def;
    }

    public String getString(String key, String def) {
        String value = value(key);
        return value != null ? value : def;
    }

    /**
     * Reads under the same lock as put, so a get never races a write to the HashMap.
     */
    private synchronized String value(String key) {
        return mValues.get(key);
    }

    private static Context context() {
        return AppContextUtils.getAppContext();
    }
}
