/*
 * Holds one public static int that starts at 1.
 */
package com.syvero.toon.business.trends.config;

/**
 * Which app build the trends screens run in: 1 the full app (the trends tab shows its own title bar
 * buttons), 2 the build whose trends head shows the card switch.
 */
public class AppConfig {

    /**
     * The field is neither final nor per instance, so any reassignment is seen by every later
     * reader.
     */
    public static int APP_NUMBER = 1;
}
