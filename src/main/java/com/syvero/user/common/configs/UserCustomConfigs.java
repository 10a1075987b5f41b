/*
 * String constants, each spelled exactly like its own name, so changing a value changes the key a
 * build's configuration must set.
 */
package com.syvero.user.common.configs;

/**
 * The keys under which a customised build (ToonConfigs) may restyle the login screens: the logo,
 * the texts (size and colour, by role) and the enter button (size and colours). A key the build does
 * not set falls back to the screen's own value.
 */
public class UserCustomConfigs {
    public static final String M_48 = "M_48";
    /**
     * The TEXT_30_0 keys pair a colour with a font for the area and for the hint; the hint also
     * has separate normal and pressed colours.
     */
    public static final String TEXT_30_0_AREA_COLOR = "TEXT_30_0_AREA_COLOR";
    public static final String TEXT_30_0_AREA_FONT = "TEXT_30_0_AREA_FONT";
    public static final String TEXT_30_0_HINT_COLOR = "TEXT_30_0_HINT_COLOR";
    public static final String TEXT_30_0_HINT_FONT = "TEXT_30_0_HINT_FONT";
    public static final String TEXT_30_0_HINT_NORMAL_COLOR = "TEXT_30_0_HINT_NORMAL_COLOR";
    public static final String TEXT_30_0_HINT_PRESS_COLOR = "TEXT_30_0_HINT_PRESS_COLOR";
    public static final String TEXT_25_0_COLOR = "TEXT_25_0_COLOR";
    public static final String TEXT_25_0_FONT = "TEXT_25_0_FONT";
    public static final String BUTTON_25_0_WIDTH = "BUTTON_25_0_WIDTH";
    public static final String BUTTON_25_0_HEIGHT = "BUTTON_25_0_HEIGHT";
    public static final String BUTTON_25_0_COLOR_NORMAL = "BUTTON_25_0_COLOR_NORMAL";
    public static final String BUTTON_25_1_COLOR = "BUTTON_25_1_COLOR";
}
