/*
 * Holds one shared app-grid constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.syvero.toon.business.frame.config;

/**
 * Constants of the frames' app grids.
 */
public class FrameConfig {

    /** The app id of the grid's trailing "add an app" item (no real app has it). */
    public static final Long APP_ADD_ID = -100L;

    private FrameConfig() {
    }
}
