/*
 * Exercises the door guard screens under Robolectric. Two tests use the settings screen: one
 * checks that the enabled switch alone turns the open-hours check on, against a window whose start
 * label reads 7:00, and one checks that the hour picker is shown anew after a screen was destroyed
 * with it open. The door screen test checks that tapping open with Bluetooth disabled ends in a
 * toast. Each test builds its own activities.
 */
package com.syvero.toon.taf.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.taf.beacon.activity.DoorGuardMainActivity;
import com.syvero.toon.taf.beacon.activity.DoorGuardSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The door guard's settings (opened from the workbench) and the door screen (opened from the notices' menu).
 */
@RunWith(RobolectricTestRunner.class)
public class DoorGuardTest {

    @Test
    public void switchingAutoOpenOnOpensDoorsWithinTheHoursOnly() {
        DoorGuardSettingActivity settings = Robolectric.buildActivity(DoorGuardSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoorGuardSettingActivity.class)).setup().get();
        // With the switch still off, even 10:00 is refused, so isOpenTime depends on the switch
        // and not on the hour alone.
        assertFalse(DoorGuardSettingActivity.isOpenTime(settings, at(10)));

        ((Switch) settings.findViewById(R.id.sw_door_guard_enabled)).setChecked(true);

        // With the switch on, 10 is inside the window while 23 and 6 fall outside it, so the
        // window starts after 6 and ends before 23.
        assertTrue(DoorGuardSettingActivity.isOpenTime(settings, at(10)));
        assertFalse(DoorGuardSettingActivity.isOpenTime(settings, at(23)));
        assertFalse(DoorGuardSettingActivity.isOpenTime(settings, at(6)));
        assertEquals("7:00", ((TextView) settings.findViewById(R.id.tv_door_guard_from)).getText().toString());
    }

    @Test
    public void theHourPickerOpensAgainAfterItsScreenWasDestroyedWithItOpen() {
        ActivityController<DoorGuardSettingActivity> first = Robolectric.buildActivity(DoorGuardSettingActivity.class).setup();
        first.get().findViewById(R.id.tv_door_guard_from).performClick();
        // The first screen's picker is kept so the second tap can be shown to give a different
        // window rather than reuse it.
        PopupWindow firstPicker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The screen is destroyed while its picker is still open, which is the case the second
        // screen must recover from.
        first.pause().stop().destroy();

        DoorGuardSettingActivity second = Robolectric.buildActivity(DoorGuardSettingActivity.class).setup().get();
        second.findViewById(R.id.tv_door_guard_from).performClick();

        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(firstPicker, picker);
        assertTrue(picker.isShowing());
    }

    @Test
    public void openingADoorWithBluetoothOffAsksToTurnItOn() {
        // Bluetooth is turned off on the default adapter's shadow before the door screen is built,
        // so the screen finds it off from creation.
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DoorGuardMainActivity door = Robolectric.buildActivity(DoorGuardMainActivity.class).setup().get();
        door.findViewById(R.id.btn_door_guard_open).performClick();
        assertEquals(door.getString(R.string.door_guard_bluetooth_off), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Keeps today's date and the current minutes and seconds and only replaces the hour, so at(6)
     * can be 6:59; it still falls before the 7:00 start.
     */
    private static Calendar at(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }
}
