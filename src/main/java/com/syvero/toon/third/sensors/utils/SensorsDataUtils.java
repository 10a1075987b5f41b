/*
 * Writes each usage event as one info log line under the SensorsData tag. The line holds the event
 * name alone, or the name followed by the properties' JSON text.
 */
package com.syvero.toon.third.sensors.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * Records the app's usage events (an event name and its properties). The analytics service they were sent to is
 * not part of this program: each event is written to the log.
 */
public class SensorsDataUtils {

    private static final String TAG = "SensorsData";

    public static void track(String event) {
        // Passing null makes the log line carry the event name only.
        track(event, null);
    }

    public static void track(String event, JSONObject properties) {
        Log.i(TAG, properties == null ? event : event + " " + properties);
    }
}
