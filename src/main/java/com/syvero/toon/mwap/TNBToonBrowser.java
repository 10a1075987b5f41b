/*
 * An eager singleton holding one reference to the current TNBWebView, so other code can find the
 * page to answer. setCurrentwebview replaces it, release clears it, and the getter returns null
 * before any set and after release.
 */
package com.syvero.toon.mwap;

import com.syvero.toon.mwap.view.TNBWebView;

/**
 * The browser's current page: the web view shown now, so that native answers reach it.
 */
public final class TNBToonBrowser {

    private static final TNBToonBrowser INSTANCE = new TNBToonBrowser();
    /**
     * A strong reference: it keeps the view alive until it is replaced or released.
     */
    private TNBWebView currentwebview;

    private TNBToonBrowser() {
    }

    public static TNBToonBrowser getInstance() {
        return INSTANCE;
    }

    public void setCurrentwebview(TNBWebView webView) {
        currentwebview = webView;
    }

    public TNBWebView getCurrentwebview() {
        return currentwebview;
    }

    /** Forgets the page (it was closed). */
    public void release() {
        currentwebview = null;
    }
}
