/*
 * Overrides usrNewFrameView to return true instead of the base false.
 */
package com.syvero.toon.business.frame.utils;

public class MCFrameSpecialUtils extends FrameSpecialUtils {

    @Override
    public boolean usrNewFrameView() {
        return true;
    }
}
