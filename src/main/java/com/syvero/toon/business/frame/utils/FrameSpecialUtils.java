/*
 * Base flag: usrNewFrameView returns false unless a subclass overrides it.
 */
package com.syvero.toon.business.frame.utils;

public class FrameSpecialUtils {

    public boolean usrNewFrameView() {
        return false;
    }
}
