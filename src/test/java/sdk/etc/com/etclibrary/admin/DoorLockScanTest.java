/*
 * Meets every device condition a scan could check: Bluetooth LE present and on, coarse location
 * granted, GPS on and a SIM serial. With all of these in place it opens LockManagerActivity with
 * no lock login. After five seconds of main looper time, ETClient must still report no login and
 * no service must have been started.
 */
package sdk.etc.com.etclibrary.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.syvero.toonlib.business.homepageround.view.LockManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The door lock screen scans through the ETC library: without a login the library refuses to scan at all.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockScanTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("8986001");
    }

    @Test
    public void withoutALockLoginNoScanStarts() {
        // The stored simcardno equals the SIM serial the telephony shadow reports, so a mismatch
        // between them cannot be what stops the scan.
        app.getSharedPreferences("UserLogin", Context.MODE_PRIVATE).edit().putString("simcardno", "8986001").commit();
        Robolectric.buildActivity(LockManagerActivity.class).setup().get();
        // idleFor advances the clock as well as running posted work, so tasks delayed by up to
        // five seconds run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(ETClient.getInstance().isLogin());
        // getNextStartedService gives null when no service was started.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
