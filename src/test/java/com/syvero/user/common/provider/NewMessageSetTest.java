/*
 * Opens the new-message settings through UserProvider.openNewMessageSet from a plain activity and
 * builds the started NewMessageSetActivity. The test taps the message details switch, then waits
 * until the test server holds a commonSetting row for user u5. The row's msgShowSign must be 1 if
 * the switch ended up selected and 0 if not, so the test holds whichever state the switch started
 * in.
 */
package com.syvero.user.common.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvero.toon.R;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.setting.view.NewMessageSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The new-message settings the user provider opens (toon://userProvider/openNewMessageSet): turning
 * the message details switch is kept on the server for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMessageSetTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The server row is later looked up by this same user id, so it is set before the screen
        // opens.
        SharedPreferencesUtil.getInstance().putUserId("u5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDetailsSwitchIsKeptForTheUser() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new UserProvider().openNewMessageSet(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewMessageSetActivity.class.getName(), open.getComponent().getClassName());
        NewMessageSetActivity screen = Robolectric.buildActivity(NewMessageSetActivity.class, open).setup().get();

        screen.findViewById(R.id.switch_icon_information).performClick();
        // The switch state is read after the click instead of assuming it turned on, so the
        // expected value follows the screen's own state.
        String expected = screen.findViewById(R.id.switch_icon_information).isSelected() ? "1" : "0";
        // The save goes through the server, so the test polls for the user's row instead of
        // reading it right after the click.
        waitFor(() -> server.store().first("commonSetting", "userId", "u5") != null);

        JsonObject setting = server.store().first("commonSetting", "userId", "u5");
        assertEquals(expected, setting.get("msgShowSign").getAsString());
    }

    /**
     * Polls for at most five seconds, idling the main looper and sleeping 20 ms each round. The
     * final assertion makes a timeout fail here, and an interrupt is kept by restoring the flag.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
