/*
 * Subclass whose isNewMethod always returns true, overriding the TaskUtils default.
 */
package com.syvero.toon.user.login.util;

public class MCTaskUtils extends TaskUtils{
    @Override
    public boolean isNewMethod() {
        return true;
    }
}
