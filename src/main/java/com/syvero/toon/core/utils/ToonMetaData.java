/*
 * Keeps these settings in public static fields that aren't final, so any code can change them at
 * run time.
 */
package com.syvero.toon.core.utils;

/**
 * The build's fixed settings: the app type sent to the servers (toonType), the domain (empty: the default hosts),
 * whether https is used, and whether the local database is encrypted.
 */
public class ToonMetaData {

    public static int TOON_APP_TYPE = 100;
    public static String TOON_DOMAIN = "";
    public static boolean HTTPS = false;
    public static boolean DATABASE_ENCRYPT = false;
}
