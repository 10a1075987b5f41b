/*
 * Base flag: isNewFunation returns false unless a subclass overrides it.
 */
package com.syvero.toon.business.frame.utils;

public class Untils {

    public boolean isNewFunation() {
        return false;
    }
}
