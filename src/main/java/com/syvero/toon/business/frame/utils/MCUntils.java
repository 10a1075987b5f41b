/*
 * Overrides isNewFunation to return true instead of the base false.
 */
package com.syvero.toon.business.frame.utils;

public class MCUntils extends Untils {

    @Override
    public boolean isNewFunation() {
        return true;
    }
}
