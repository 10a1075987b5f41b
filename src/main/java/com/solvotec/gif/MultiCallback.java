/*
 * Adds nothing of its own: both constructors pass straight to the parent in
 * com.syvero.toon.core.gif.
 */
package com.solvotec.gif;

/**
 * The drawable callback of several views under the name the chat module imports it by:
 * {@link com.syvero.toon.core.gif.MultiCallback}.
 */
public class MultiCallback extends com.syvero.toon.core.gif.MultiCallback {

    public MultiCallback() {
    }

    public MultiCallback(boolean useViewInvalidate) {
        super(useViewInvalidate);
    }
}
