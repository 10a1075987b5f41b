/*
 * The one callback ToonLocationUtil calls on the main thread, for every fix and every failure
 * alike.
 */
package com.syvero.toon.common.utils.location.interfaces;

import com.syvero.toon.common.utils.location.beans.GpsBean;

/**
 * Hears where the device is: the position and 0, or null and an error code when locating failed.
 */
public interface LocationChangeListener {

    void mapLocation(GpsBean gpsBean, int errorCode);
}
