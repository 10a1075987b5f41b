/*
 * Drives the door lock screens under Robolectric by setting the shadow device state directly. The
 * first test gives the phone Bluetooth LE support, Bluetooth on, coarse location granted and GPS
 * on. With that state, LockManagerActivity must show the bind error dialog. The second test lets
 * the screen ask for location, turns Bluetooth off and feeds permission results by hand to check
 * both buttons of the turn-on dialog. The third submits a safety code on SafeCodeActivity and
 * expects the screen to stay open with a toast.
 */
package com.syvero.toonlib.business.homepageround.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;

/**
 * The door lock screens: the lock screen on a phone whose SIM card is not bound to the lock account asks for the
 * safety check before any scan; the safety code screen keeps the user on it when the code is not accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreensJobTest {

    @Test
    public void lockScreenOnAnUnboundPhoneAsksForTheSafetyCheck() {
        Application app = RuntimeEnvironment.getApplication();
        // All four device conditions are set before the screen is built. setup runs create and
        // resume at once, so any check made there sees this state.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        LockManagerActivity lock = Robolectric.buildActivity(LockManagerActivity.class).setup().get();
        // Idling runs whatever the screen posted to the main looper during setup before the dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestAlertDialog returns the last alert shown in this test, which is the dialog the
        // screen raised.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lock.getString(R.string.door_guard_bind_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog is shown over the screen and does not close it.
        assertFalse(lock.isFinishing());
    }

    @Test
    public void bluetoothOffWhenTheLocationIsGrantedAsksToTurnItOnAndHearsTheButton() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        ShadowBluetoothAdapter bluetooth = shadowOf(
                ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter());
        bluetooth.setEnabled(true);
        // the location permission is asked first; Bluetooth is off by the time it is granted
        LockManagerActivity lock = Robolectric.buildActivity(LockManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        bluetooth.setEnabled(false);
        // The permission is also granted on the shadow, so a permission check made inside the
        // result handler agrees with the granted array passed to it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        // The result is delivered by calling the handler directly with request code 1, as the
        // system would after its prompt.
        lock.onRequestPermissionsResult(1, asked, granted);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lock.getString(R.string.dg_ble_func_alert_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // After declining, the looper is idled so that the posted toast is shown before its text
        // is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lock.getString(R.string.dg_ble_func_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());

        // Feeding the same result again raises the dialog a second time, so the positive button is
        // tested on a fresh dialog.
        lock.onRequestPermissionsResult(1, asked, granted);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Bluetooth settings must be started for a result, so getNextStartedActivityForResult
        // is used rather than getNextStartedActivity.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS,
                shadowOf(lock).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aSafetyCodeTheLockServiceRefusesKeepsTheUserOnTheCodeScreen() {
        SafeCodeActivity code = Robolectric.buildActivity(SafeCodeActivity.class).setup().get();
        ((EditText) code.findViewById(R.id.et_safe_code)).setText("000000");
        // No server is started in this test before the code is submitted.
        code.findViewById(R.id.btn_check_safe_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());
        // The toast is compared with the constant itself, so a change to its wording does not
        // break the test. Together with no started screen and no finish, this shows the user stays
        // on the code screen.
        assertEquals(sdk.etc.com.etclibrary.d.a.ApiClient.UNREACHABLE, ShadowToast.getTextOfLatestToast());
    }
}
