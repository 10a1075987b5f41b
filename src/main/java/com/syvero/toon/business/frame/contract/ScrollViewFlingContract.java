/*
 * Receives the new scroll offsets x and y and the previous oldx and oldy of the CustomScrollView,
 * once per change.
 */
package com.syvero.toon.business.frame.contract;

import com.syvero.toon.business.frame.view.CustomScrollView;

/**
 * Told when a frame's scroll view scrolls (to fade its title bar in and out).
 */
public interface ScrollViewFlingContract {

    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
