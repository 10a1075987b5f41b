/*
 * Gives the com.syvero.db package one lazily created migration helper whose behaviour all comes
 * from the common helper it extends.
 */
package com.syvero.db.dao;

/**
 * The table migration as the com.syvero.db package names it; it is com.syvero.toon.common.dao.ToonDBMMigrationHelper.
 */
public class ToonDBMMigrationHelper extends com.syvero.toon.common.dao.ToonDBMMigrationHelper {

    private static ToonDBMMigrationHelper instance;

    public static ToonDBMMigrationHelper getInstance() {
        if (instance == null) {
            instance = new ToonDBMMigrationHelper();
        }
        return instance;
    }
}
