/*
 * Gives the skin code one place to drop a loaded skin, passing the call straight to
 * SkinResourcesManager.clean.
 */
package com.syvero.toon.common.utils.skin;

/**
 * Loads a skin's resources; clean drops what was loaded (the skin is cleared back to the app's own look).
 */
public class SkinResouresLoad {

    /** Drops the loaded skin: the skin's drawables are looked up afresh. */
    public static void clean() {
        SkinResourcesManager.clean();
    }
}
