/*
 * Looks up drawables by resource name in the app package and caches each one's ConstantState;
 * every later hit builds a new Drawable from that state. clean drops the singleton, so the next
 * getInstance starts with an empty cache.
 */
package com.syvero.toon.common.utils.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.syvero.toon.core.utils.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The skin's drawables by name: the app's drawable of that name, kept once looked up; clean forgets them (when
 * the skin changes).
 */
public class SkinResourcesManager {

    /**
     * Created lazily under the class lock; clean sets it back to null.
     */
    private static SkinResourcesManager sInstance;
    private final Map<String, Drawable.ConstantState> mCache = new HashMap<>();

    public static synchronized SkinResourcesManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinResourcesManager();
        }
        return sInstance;
    }

    /** Forgets the drawables looked up (the skin changed). */
    public static synchronized void clean() {
        // A caller still holding the old instance keeps using its old cache.
        sInstance = null;
    }

    /** The drawable named name; null when the skin has none. */
    public synchronized Drawable getDrawable(String name) {
        Drawable.ConstantState state = mCache.get(name);
        if (state != null) {
            // Each hit gets its own Drawable built from the shared loaded state; only the first
            // lookup returns the loaded drawable itself.
            return state.newDrawable();
        }
        Context context = AppContextUtils.getAppContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name.
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        // Drawables without a constant state are not cached and are loaded again on every call.
        if (drawable.getConstantState() != null) {
            mCache.put(name, drawable.getConstantState());
        }
        return drawable;
    }
}
