/*
 * Holds one code type constant, kept as a string rather than a number.
 */
package com.syvero.toon.business.homepageround.config;

public class SelectCommunityConfig {
    public static final String CODETYPE = "120300";

}
