/*
 * Opens AuthLevelActivity through its startActivity entry with argument 2. The screen is fed an
 * audit record whose bankStatus is 3 while advanceStatus is 1. The test polls until the bank card
 * row shows the pass text. It then checks that the advanced row tv_l2_status still shows the
 * not-authenticated text, which proves the two statuses are rendered independently.
 */
package com.syvero.toonauth.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The real-name level screen shows the bank card check passed on its own row (the advanced audit's bankStatus)
 * while the face check, not passed, stays marked not authenticated.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthLevelBankStatusTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // The same mobile is put on the audit row below, so the screen's lookup and the seeded
        // record agree.
        SharedPreferencesUtil.getInstance().putMobile("13800000007");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPassedBankCardCheckShowsPassedApartFromTheFaceCheck() throws InterruptedException {
        JsonObject audit = new JsonObject();
        audit.addProperty("mobile", "13800000007");
        audit.addProperty("statusCode", "L1");
        audit.addProperty("basicStatus", "3");
        audit.addProperty("advanceStatus", "1");
        audit.addProperty("bankStatus", "3");
        audit.addProperty("cardCheckNum", 3);
        audit.addProperty("faceCheckNum", 3);
        server.store().add("audit", audit);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AuthLevelActivity.startActivity(home, 2);
        AuthLevelActivity level = Robolectric.buildActivity(AuthLevelActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView bank = level.findViewById(R.id.tv_l2_status_bankcard);
        String passed = level.getString(R.string.auth_status_pass);
        // Up to 100 rounds of a 50 ms sleep plus a looper idle give the screen's server call about
        // five seconds to return. contentEquals compares the shown CharSequence without converting
        // it to a String first.
        for (int i = 0; i < 100 && !passed.contentEquals(bank.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop ran out without a match, this assertion reports the text that was actually
        // shown.
        assertEquals(passed, bank.getText().toString());
        assertEquals(level.getString(R.string.auth_status_not),
                ((TextView) level.findViewById(R.id.tv_l2_status)).getText().toString());
    }
}
