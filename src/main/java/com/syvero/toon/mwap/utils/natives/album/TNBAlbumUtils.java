/*
 * An eager singleton holding one shared, mutable list of picked picture paths. init clears it for
 * a new page, and getPicked returns the live list itself.
 */
package com.syvero.toon.mwap.utils.natives.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a page picked from the album; a new page starts with none (init).
 */
public final class TNBAlbumUtils {

    private static final TNBAlbumUtils HELPER = new TNBAlbumUtils();
    private final List<String> picked = new ArrayList<>();

    private TNBAlbumUtils() {
    }

    public static TNBAlbumUtils getHelper() {
        return HELPER;
    }

    public void init() {
        picked.clear();
    }

    /**
     * Not a copy: whatever a caller adds or removes is seen by every other caller.
     */
    public List<String> getPicked() {
        return picked;
    }
}
