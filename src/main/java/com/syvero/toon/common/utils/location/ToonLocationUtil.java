/*
 * Delivers device positions to a LocationChangeListener, starting as soon as it is constructed.
 * startLocation checks permission, picks the network provider if it is enabled and GPS otherwise,
 * and registers a listener whose callbacks run on the main looper. Each fix goes to one shared
 * background thread for reverse geocoding, and the result is posted back to the main thread, where
 * it is dropped if stopLocation ran meanwhile. Failures reach the listener on the main thread too,
 * with a null position. gcjToGps84 is a separate static conversion that touches no instance state.
 */
package com.syvero.toon.common.utils.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds where the device is: made with a listener and an interval, it asks the system's location providers
 * (network, then GPS) for fixes and hands the listener each position with its city (error 0), or null with an
 * error code (no permission, no provider), until stopLocation. gcjToGps84 turns Chinese map (GCJ-02) coordinates into
 * GPS (WGS-84) ones.
 */
public class ToonLocationUtil {

    /**
     * Passed with a null position; a real fix comes with error code 0.
     */
    public static final int ERROR_NO_PERMISSION = 12;
    public static final int ERROR_NO_PROVIDER = 13;

    /**
     * Used only by gcjToGps84 to scale the computed offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private final Context mContext;
    private final LocationChangeListener mListener;
    private final LocationManager mManager;
    private final long mMinTimeMs;
    /**
     * One thread for all instances, so geocoding never runs on the main thread and handles fixes
     * one at a time in arrival order.
     */
    private static final ExecutorService GEOCODE_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Checked inside the runnable posted to the main thread, so a fix whose geocoding ends after
     * stopLocation is not delivered.
     */
    private boolean mStopped;
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            // With a null listener, fixes are not geocoded at all.
            if (mListener != null) {
                GEOCODE_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Null when no address is found or the lookup throws; the fix is delivered
                        // anyway.
                        final String city = cityOf(location);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mStopped) {
                                    return;
                                }
                                mListener.mapLocation(new GpsBean(location.getLatitude(), location.getLongitude(),
                                        city), 0);
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Starts locating: the listener hears a fix at most every minTimeMs (0: as often as they come). */
    public ToonLocationUtil(Context context, LocationChangeListener listener, long minTimeMs) {
        // Keeps the application context so this object does not hold an Activity; the given
        // context is used only when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mListener = listener;
        // A negative interval becomes 0.
        mMinTimeMs = Math.max(0, minTimeMs);
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Registration happens inside the constructor, so updates run until the caller calls
        // stopLocation.
        startLocation();
    }

    /** Asks for fixes; the listener hears each, until stopLocation. */
    public void startLocation() {
        // Reset first, so a restart after stopLocation delivers fixes again.
        mStopped = false;
        // Either fine or coarse permission is enough; the call fails only when both are missing.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            fail(ERROR_NO_PERMISSION);
            return;
        }
        String provider = null;
        // Network wins when both providers are on, and GPS is used only when network is off; a
        // null manager falls through to ERROR_NO_PROVIDER.
        if (mManager != null && mManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (mManager != null && mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            fail(ERROR_NO_PROVIDER);
            return;
        }
        try {
            // A minimum distance of 0 leaves the time interval as the only limit; the main looper
            // makes onLocationChanged run on the main thread.
            mManager.requestLocationUpdates(provider, mMinTimeMs, 0, mLocationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // The system throws SecurityException if permission is lost between the check above
            // and this request.
            fail(ERROR_NO_PERMISSION);
        }
    }

    /**
     * Unregisters the listener and sets the stopped flag so fixes still being geocoded are
     * discarded; startLocation can resume afterwards.
     */
    public void stopLocation() {
        mStopped = true;
        if (mManager != null) {
            mManager.removeUpdates(mLocationListener);
        }
    }

    /** The GPS (WGS-84) position of a GCJ-02 one (outside China it is the same). */
    public static GpsBean gcjToGps84(double lat, double lon) {
        // Points outside this box come back unchanged with a null city, e.g. lat 48.85, lon 2.35
        // fails lon < 72.004 and is returned as given.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new GpsBean(lat, lon, null);
        }
        // Both offsets are computed on the point measured from longitude 105 and latitude 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Each offset is divided by a factor built from A, EE and the latitude's sine and cosine,
        // giving an offset in degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // lat * 2 - (lat + dLat) equals lat - dLat: the offset is subtracted once, a one-step
        // approximate inverse, and the city stays null.
        return new GpsBean(lat * 2 - (lat + dLat), lon * 2 - (lon + dLon), null);
    }

    /** Reports a failure on the main thread after this call returns, as a fix comes, so callers have kept this object. */
    private void fail(final int code) {
        if (mListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.mapLocation(null, code);
                }
            });
        }
    }

    /**
     * Asks a Geocoder in the China locale for at most one address and returns its locality; any
     * exception yields null.
     */
    private String cityOf(Location location) {
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // no city
        }
        return null;
    }

    /**
     * x is the longitude offset and y the latitude offset; transformLon has the same shape with
     * other coefficients.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
